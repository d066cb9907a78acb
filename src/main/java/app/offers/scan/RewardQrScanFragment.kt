/*
 * Shows a full-screen QR scanner that starts decoding as soon as its view is built. The camera
 * follows the lifecycle, resuming in onResume and pausing in onPause. The first decoded text
 * pauses the camera and goes to the host with activateCode, with this fragment as its
 * ScanCallback. The host can then call showScanSuccess, which opens a BarcodeDialogFragment over
 * the activity. Cancel pauses the camera and asks the host to hide the scanner.
 */
package app.offers.scan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.offers.R
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import no.dravanor.loyaltyapp.components.offers.views.offers.CarbonActivity

class RewardQrScanFragment : Fragment(), ScanCallback {
    private lateinit var qrCodeView: BarcodeView
    private lateinit var cancelButton: Button


    private lateinit var listener: ScanningCallbackListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_reward_qr_scan, container, false)


    override fun onResume() {
        super.onResume()
        // Decoding is requested in onViewCreated, before this runs, so resuming the camera here is
        // what gives that decode frames to read.
        qrCodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        qrCodeView.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachListener()

        qrCodeView = view.findViewById(R.id.rewardsBarcodeScanner)

        val qrCodeBackView = view.findViewById<FrameLayout>(R.id.qrScanBackground)

        cancelButton = view.findViewById(R.id.button_cancel)
        // The cancel button is forced visible here, whatever the layout sets.
        cancelButton.visibility = View.VISIBLE

        cancelButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The camera is paused before the host hides the scanner.
                qrCodeView.pause()

                listener.hideScanner()
            }

        })

        // Only one decode is requested in this fragment, so after a result nothing restarts
        // scanning.
        startDecoding()

    }

    private fun attachListener() {
        // A host without ScanningCallbackListener makes the cast return null, and this throws
        // during attach.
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
                qrCodeView.pause()
                // The host gets the text and this fragment, so it can call showScanSuccess when
                // activation succeeds.
                listener.activateCode(result.text, this@RewardQrScanFragment)
            }

            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        })
    }

    override fun hideSlide() {
    }

    override fun showScanSuccess() {
        val barcodeDialogFragment = BarcodeDialogFragment()
        val fragmentManager = activity?.supportFragmentManager
        // Both the CarbonActivity cast and the fragmentManager!! check are inside the try; if
        // either one fails, the exception is caught and no dialog appears.
        try {
            barcodeDialogFragment.apply {
                setCarbonActivity(this@RewardQrScanFragment.requireActivity() as CarbonActivity)
                // The user can dismiss the dialog with back or by touching outside it.
                isCancelable = true
            }
            barcodeDialogFragment.show(
                fragmentManager!!,
                BarcodeDialogFragment.TAG
            )


        } catch (e: Exception) {
        }
    }

}
