/*
 * Drives a QR scan screen built from two slides, one for the camera and one for a success message.
 * The start button hands this fragment to OfferNavigator.startScanning, and resumeScanning then
 * resumes the camera, shows the scanner slide and asks for a single decode. A decoded text pauses
 * the camera and goes to the host with activateCode, along with this fragment as its ScanCallback.
 * The host can then call back showScanSuccess or hideSlide to change which slide is visible. The
 * host activity must implement ScanningCallbackListener.
 */
package app.offers.scan

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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

class QrScanSlidesFragment : Fragment(), OffersToolsView, ScanCallback {
    private lateinit var qrCodeView: BarcodeView
    /**
     * The camera slide, shown by resumeScanning and hidden only when the host calls hideSlide.
     */
    private lateinit var qrCodeSlide: SlideUp
    /**
     * The success slide, which only showScanSuccess reveals.
     */
    private lateinit var qrCodeSuccessScannedSlide: SlideUp

    private lateinit var listener: ScanningCallbackListener


    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_qr_scan_slides, container, false)


    override fun onPause() {
        super.onPause()
        // Pauses the camera whenever the fragment leaves the foreground; nothing in this fragment
        // resumes it except resumeScanning.
        qrCodeView.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails right away, with a RuntimeException, if the host activity does not implement the
        // listener interface.
        attachListener()
        qrCodeView = view.findViewById(R.id.rewardsBarcodeScanner)
        val qrCodeBackView = view.findViewById<FrameLayout>(R.id.qrScanBackground)

        // Both slides start hidden and enter from the end edge, so at first only the start button
        // is visible.
        qrCodeSlide = SlideUpBuilder(view.findViewById(R.id.qrCodeSlideView))
            .withStartState(SlideUp.State.HIDDEN)
            .withStartGravity(Gravity.END)
            .withLoggingEnabled(true)
            .withInterpolator(FastOutSlowInInterpolator())
            .withLoggingEnabled(false)
            .build()

        view.findViewById<View>(R.id.startScanButton).setOnClickListener {
            OfferNavigator.startScanning(activity!!, this)
        }

        qrCodeSuccessScannedSlide = SlideUpBuilder(view.findViewById(R.id.qrCodeSuccessSlideView))
            .withStartState(SlideUp.State.HIDDEN)
            .withStartGravity(Gravity.END)
            .withLoggingEnabled(true)
            .withInterpolator(FastOutSlowInInterpolator())
            .withLoggingEnabled(false)
            .build()

    }

    private fun attachListener() {
        // The safe cast gives null for a host without the interface, and that null becomes the
        // thrown exception.
        listener = activity as? ScanningCallbackListener
            ?: throw RuntimeException("The parent fragment must implement ScanningCallbackListener")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Initiates single barcode decoding
    private fun startDecoding() {
        qrCodeView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                // The camera is paused before the host is told, so it is already stopped while the
                // code is being activated.
                qrCodeView.pause()
                // Passing this fragment lets the host report back through showScanSuccess or
                // hideSlide once it has handled the code.
                listener.activateCode(result.text, this@QrScanSlidesFragment)
            }

            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        })
    }

    override fun showScanSuccess() {
        // Shown immediately, without animation; the scanner slide stays as it is unless the host
        // also calls hideSlide.
        qrCodeSuccessScannedSlide.showImmediately()
    }

    override fun resumeScanning() {
        qrCodeView.resume()
        // Order matters: the preview must be running before the single decode is requested.
        qrCodeSlide.showImmediately()
        startDecoding()
    }

    override fun openNfcSettings() {
        OfferNavigator.openSettings(activity!!)
    }

    override fun hideSlide() {
        qrCodeSlide.hide()
    }


}
