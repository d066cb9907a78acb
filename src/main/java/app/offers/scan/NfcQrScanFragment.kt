/*
 * Shows a scanner screen where the user can choose a QR code or an NFC tag, and hands the result
 * to the host activity. The NFC flag is read from the arguments Bundle when the view is created,
 * and it only decides whether the NFC instructions are visible. Scanning starts when
 * resumeScanning is called: the camera resumes, the QR slide appears and one decode begins. Its
 * result goes to the host through submitCode, after which the camera is paused and the slide
 * hidden. The host activity must implement ScanningCallbackListener, and onViewCreated must run
 * before onPause or resumeScanning, because both use the lateinit views it sets.
 */
package app.offers.scan

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.offers.R
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.mancj.slideup.SlideUp
import com.mancj.slideup.SlideUpBuilder
import no.dravanor.loyaltyapp.components.offers.tools.OffersToolsView
import no.dravanor.loyaltyapp.components.offers.tools.OfferNavigator

class NfcQrScanFragment : Fragment(), OffersToolsView {

    companion object {
        private const val ARG_NFC_ENABLED = "ARG_NFC_ENABLED"

        /**
         * The flag is kept in the arguments Bundle rather than a field, so the framework restores
         * it when it recreates the fragment.
         */
        fun newInstance(nfcEnabled: Boolean): NfcQrScanFragment = NfcQrScanFragment().apply {
            arguments = Bundle()
                .apply {
                    putBoolean(
                        ARG_NFC_ENABLED,
                        nfcEnabled
                    )
                }
        }
    }

    /**
     * Stays false until onViewCreated copies the argument in.
     */
    private var nfcEnabled: Boolean = false

    /**
     * These lateinit fields are set in onViewCreated or onAttach; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrCodeView: BarcodeView
    private lateinit var qrCodeSlide: SlideUp
    private lateinit var listener: ScanningCallbackListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_nfc_qr_scan, container, false)

    override fun onPause() {
        super.onPause()
        // Stops the camera preview while the fragment is not in the foreground; only
        // resumeScanning starts it again.
        qrCodeView.pause()
    }

    private fun attachListener() {
        // A host that does not implement the interface gives null from the safe cast and fails
        // here at once. This runs from both onAttach and onViewCreated, and each call assigns the
        // same activity.
        listener = activity as? ScanningCallbackListener
            ?: throw RuntimeException("The parent fragment must implement ScanningCallbackListener")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses !!, so a fragment built without newInstance has no arguments and throws here.
        nfcEnabled = arguments!!.getBoolean(ARG_NFC_ENABLED)
        super.onViewCreated(view, savedInstanceState)
        attachListener()

        qrCodeView = view.findViewById(R.id.rewardsBarcodeScanner)

        val qrCodeBackView = view.findViewById<FrameLayout>(R.id.qrScanBackground)

        val nfcInstructionsView = view.findViewById<View>(R.id.nfcFrame)
        // GONE rather than INVISIBLE, so the hidden NFC block takes up no layout space.
        nfcInstructionsView.visibility = if (nfcEnabled) View.VISIBLE else View.GONE


        val qrCodeSuccessHolder = view.findViewById<RelativeLayout>(R.id.nfc_code_scanning)

        // The slide starts hidden and comes in from the end edge; resumeScanning and the close
        // button are the only code here that shows or hides it.
        qrCodeSlide = SlideUpBuilder(view.findViewById(R.id.qrCodeSlideView)).apply {
            withStartState(SlideUp.State.HIDDEN)
            withStartGravity(Gravity.END)
            withLoggingEnabled(true)
            withInterpolator(FastOutSlowInInterpolator())
            withLoggingEnabled(false)
        }.build()


        view.findViewById<View>(R.id.cancelScanButton).setOnClickListener {
            // Cancelling leaves the camera and slide alone and lets the host decide what to tear
            // down.
            listener.hideScanner()
        }

        view.findViewById<View>(R.id.closeQrSlideButton).setOnClickListener {
            qrCodeView.pause()
            qrCodeSlide.hide()
        }

        view.findViewById<View>(R.id.scanQrButton).setOnClickListener {
            // Passes this fragment to OfferNavigator as its OffersToolsView.
            OfferNavigator.startScanning(activity!!, this)
        }


        view.findViewById<View>(R.id.scanNfcButton).setOnClickListener {
            // The camera is paused before the host switches to NFC, so the preview does not keep
            // running behind it.
            qrCodeView.pause()
            listener.onNfcChosen()
        }
    }

    // Initiates single barcode decoding
    private fun startDecoding() {
        // decodeSingle reports only the first code it reads, so each further scan needs another
        // call through resumeScanning.
        qrCodeView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                // The QR text goes to submitCode, so a scanned code takes the same host path
                // as an NFC tag. No fragment is passed back.
                listener.submitCode(result.text)
                qrCodeView.pause()
                qrCodeSlide.hide()
            }

            // Candidate points found while a code is still being located are ignored.
            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * The camera is resumed before decoding is requested, so the decoder has a running preview to
     * read frames from.
     */
    override fun resumeScanning() {
        qrCodeView.resume()
        qrCodeSlide.showImmediately()
        startDecoding()
    }

    override fun openNfcSettings() {
        OfferNavigator.openSettings(activity!!)
    }


}
