package com.brimeren.radioformula.view.ui.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.brimeren.radioformula.databinding.FragmentVideoBinding
import com.brimeren.radioformula.model.RadioStation
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.PlayerViewModel

/**
 * Fragment que despliega el video que se trasmite en algunos programas.
 */
class VideoFragment : Fragment() {

    private lateinit var mBinding: FragmentVideoBinding
    private var mActivity: MainActivity? = null
    private val modelPlayer: PlayerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentVideoBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity = activity as? MainActivity

        // Se oculta la barra de titulo.
        mActivity?.actionBar?.hide()

        //la ventana se extiende fuera de los limites de la pantalla.
        mActivity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        //hiden boottom navigation bar
        mActivity?.setBottomNavigationVisibility(View.GONE)

        //cambiamos la posicion de la pantalla a landscape
        mActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        //ocultamos el banner del miniplayer.
        mActivity?.changeAdViewDownVisibility(View.GONE)

        //Modificamos la url del audio en el navigation bard para que no sea visible
        modelPlayer.changeUrlAudio("")

        // The non-null cast throws if the "radiostation" argument is missing or of another type,
        // so the caller must always put a RadioStation under that key.
        val radioStation =  arguments?.getSerializable("radiostation") as RadioStation

        // Program entries use programa.video and open a query string with "?". All others use
        // audio_app and append "&", so audio_app must already carry a query string. For example,
        // ".../embed" becomes ".../embed?autoplay=1".
        val urlvideo = when (radioStation.nombre_estacion) {

            // caso para cuando es programa de conferencia coronavirus
            "Conferencia Coronavirus" -> {
                "${radioStation.programa.video}?autoplay=1"
            }

            // caso para cuando es programa La Mañanera
            "La Mañanera" -> {
                "${radioStation.programa.video}?autoplay=1"
            }

            // caso para cuando es programa Telefórmula
            "Telefórmula" -> {
                "${radioStation.audio_app}&autoplay=1"
            }

            else -> {
                "${radioStation.audio_app}&autoplay=1"
            }
        }

        mBinding.wvVideo.settings.javaScriptEnabled = true
        mBinding.wvVideo.webViewClient = MyWebViewClient()
        mBinding.wvVideo.loadUrl(urlvideo)
    }

    /**
     * Reverts each change from onViewCreated. Orientation is set to portrait rather than to its
     * earlier value.
     */
    override fun onDestroy() {
        mActivity?.actionBar?.show()
        mActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        mActivity?.setBottomNavigationVisibility(View.VISIBLE)
        mActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mActivity?.changeAdViewDownVisibility(View.VISIBLE)
        modelPlayer.changeIsVideoPlaying(false)
        super.onDestroy()
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Every navigation is reloaded in this same WebView, and returning true marks it as
            // handled, so links never leave the app.
            view?.loadUrl(request?.url.toString())
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs after every page load, including later navigations. INVISIBLE keeps the view's
            // layout space.
            mBinding.rlBaseNewsShow.visibility = View.INVISIBLE
        }
    }
}
