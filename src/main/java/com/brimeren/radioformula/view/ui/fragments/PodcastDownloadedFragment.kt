/*
 * Shows the downloaded episodes of one podcast program in a RecyclerView, with the list read from
 * a private SharedPreferences file by ProgramAudioDownloadedViewModel. onViewCreated reads the
 * program from the arguments and builds a per-program preferences key. It then asks the view model
 * to refresh and wires the adapter and the observers. The adapter calls back through
 * ProgramAudioListener. Playing an episode pushes data into the activity-scoped PlayerViewModel.
 * Deleting one removes the file, drops its preferences entry and refreshes the list. Every
 * isPlaying change from the player also reloads the list.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentPodcastDownloadedBinding
import com.brimeren.radioformula.model.Audio
import com.brimeren.radioformula.model.ProgramaPodcast
import com.brimeren.radioformula.utils.SharedPreferencesPodcastsDownloaded
import com.brimeren.radioformula.view.adpater.ProgramAudioDownloadedAdapter
import com.brimeren.radioformula.view.adpater.ProgramAudioListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.brimeren.radioformula.viewmodel.ProgramAudioDownloadedViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.io.File

/**
 * The fragment passes itself to the adapter as its listener, so item clicks arrive in the three
 * on... callbacks below.
 */
class PodcastDownloadedFragment : Fragment(), ProgramAudioListener {

    private lateinit var mBinding: FragmentPodcastDownloadedBinding
    private lateinit var mProgramAudioDownloadedViewModel: ProgramAudioDownloadedViewModel
    private var mProgramPodcastsDownloadedList: MutableList<Audio>? = null
    private lateinit var mProgramAudioDownloadedAdapter: ProgramAudioDownloadedAdapter
    private var mSharedPreferencesPodcastsDownloaded: SharedPreferences? = null
    private var mActivity: MainActivity? = null
    private lateinit var mLinearLayout: LinearLayoutManager

    private lateinit var programPodcast: ProgramaPodcast

    private var mGson: Gson? = null
    /**
     * Obtained through activityViewModels, so this is the host activity's instance rather than one
     * scoped to this fragment.
     */
    private val modelPlayer: PlayerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentPodcastDownloadedBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The as? cast leaves mActivity null when the host is not MainActivity. Calls made through
        // it then do nothing, and the preferences reference stays null.
        mActivity = activity as? MainActivity
        mActivity?.actionBar?.hide()

        mGson = Gson()


        // Precondition: the arguments must hold a ProgramaPodcast under "programpodcast". The
        // non-null cast throws if the bundle or the entry is absent.
        programPodcast = arguments?.getSerializable("programpodcast") as ProgramaPodcast
        mBinding.toolbarProgramPodcastDown.title = programPodcast.titulo

        mBinding.toolbarProgramPodcastDown.setNavigationIcon(R.drawable.ic_arrow_white)
        // Both views start hidden until the observer receives the first list, so neither shows
        // before the data is known.
        mBinding.tvPodcastDownNoExist.visibility = View.INVISIBLE
        mBinding.rvPodcastDownShow.visibility = View.INVISIBLE

        mBinding.toolbarProgramPodcastDown.setNavigationOnClickListener {
            mActivity?.onBackPressed()
        }


        // The file name comes from one resource string. The key used in every later call is a
        // second resource string with programPodcast.id appended, so for id 7 the key is that
        // string followed by "7".
        mSharedPreferencesPodcastsDownloaded = mActivity?.getSharedPreferences(
            getString(R.string.share_preference_podcasts_downloaded_list),
            Context.MODE_PRIVATE
        )

        // ViewModelProviders.of(this) scopes this view model to the fragment, not to the activity.
        mProgramAudioDownloadedViewModel =
            ViewModelProviders.of(this)[ProgramAudioDownloadedViewModel::class.java]


        // This refresh runs before the observer is registered. A LiveData hands its latest value
        // to observers added later, so the loaded list still reaches
        // observeProgramAudioDownloadedViewModel.
        mProgramAudioDownloadedViewModel.refresh(
            mSharedPreferencesPodcastsDownloaded,
            getString(R.string.share_preference_podcasts_downloaded_list_key)+programPodcast.id
        )


        mProgramAudioDownloadedAdapter =
            ProgramAudioDownloadedAdapter(
                listener = this,
                programPodcast = programPodcast,
                modelPlayer = modelPlayer,
                mActivity = mActivity
            )
        mLinearLayout = LinearLayoutManager(context)
        mBinding.rvPodcastDownShow.layoutManager = mLinearLayout
        mBinding.rvPodcastDownShow.adapter = mProgramAudioDownloadedAdapter


        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again when it is recreated.
        observeProgramAudioDownloadedViewModel()
        observeModelPlayer()

    }

    private fun observeProgramAudioDownloadedViewModel() {
        mProgramAudioDownloadedViewModel.listProgramAudioDownloaded.observe(
            viewLifecycleOwner,
            Observer {

                // Both views are reset first, and then exactly one of them is made visible.
                mBinding.tvPodcastDownNoExist.visibility = View.INVISIBLE
                mBinding.rvPodcastDownShow.visibility = View.INVISIBLE

                // An empty list only shows the no-episodes message. The adapter is not updated in
                // that case, so after the last episode is deleted it keeps its old items while
                // hidden.
                if (it.isEmpty()) {
                    mBinding.tvPodcastDownNoExist.visibility = View.VISIBLE
                    mBinding.rvPodcastDownShow.visibility = View.INVISIBLE
                } else {
                    mBinding.tvPodcastDownNoExist.visibility = View.INVISIBLE
                    mBinding.rvPodcastDownShow.visibility = View.VISIBLE
                    mProgramAudioDownloadedAdapter.updateData(it)
                }

            }
        )

    }

    private fun observeModelPlayer() {
        // A null value is ignored. Both branches run the same refresh, so any change in playback
        // state, whether it starts or stops, reloads the list for this program's key.
        modelPlayer.isPlaying.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                when (it) {
                    true -> {
                        mProgramAudioDownloadedViewModel.refresh(
                            mSharedPreferencesPodcastsDownloaded,
                            getString(R.string.share_preference_podcasts_downloaded_list_key)+programPodcast.id
                        )
                    }
                    false -> {
                        mProgramAudioDownloadedViewModel.refresh(
                            mSharedPreferencesPodcastsDownloaded,
                            getString(R.string.share_preference_podcasts_downloaded_list_key)+programPodcast.id
                        )
                    }
                }
            }
        })

    }

    /**
     * The player is shown first, then the program image and titles are set together with the
     * episode title. The stream URL is set last.
     */
    override fun onProgramAudioClicked(
        audio: GetAllPodcastsFromProgramQuery.Audio,
        programPodcast: ProgramaPodcast
    ) {
        modelPlayer.changeShowPlayer(true)
        modelPlayer.changePlayerData(
            false,
            programPodcast.imagen,
            programPodcast.titulo,
            audio.titulo,
            ""
        )
        modelPlayer.changeUrlAudio(audio.streaming)
    }

    /**
     * This callback shows a toast and changes nothing. On this screen, downloaded files are
     * removed only through the delete callback.
     */
    override fun onProgramAudioDownloadClicked(
        audio: GetAllPodcastsFromProgramQuery.Audio,
        programPodcast: ProgramaPodcast
    ) {
        Toast.makeText(
            mActivity?.applicationContext,
            "Podcast no puede ser eliminado desde esta sección",
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onProgramAudioDeleteDownloadClicked(
        audio: GetAllPodcastsFromProgramQuery.Audio,
        programPodcast: ProgramaPodcast
    ) {
        // The context as Context cast throws if the fragment is no longer attached when the delete
        // button is pressed.
        MaterialAlertDialogBuilder(context as Context, R.style.AlertDialogTheme)
            .setTitle("Eliminar podcast")
            .setMessage("¿Esta seguro de querer eliminar el archivo de audio?")
            .setNegativeButton("Cancelar") { dialog, which ->
                Log.d("Delete podcast", "Cancel")
            }
            .setPositiveButton("Eliminar") { dialog, which ->
                val splitFileName = audio.streaming.split("/")

                val audioDirectory =
                    mActivity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                var filePath = "$audioDirectory"


                filePath = filePath + File.separator + splitFileName.last()

                val file = File(filePath)
                // If no such file exists, nothing happens: no toast is shown, and the preferences
                // entry stays.
                if (file.exists()) {
                    if (file.delete()) {
                        Toast.makeText(
                            mActivity?.applicationContext,
                            "Podcast ha sido eliminado",
                            Toast.LENGTH_LONG
                        ).show()
                        // The preferences entry is removed only after the file was actually
                        // deleted. The refresh that follows makes the observer redraw the list
                        // without it.
                        SharedPreferencesPodcastsDownloaded.deletePodcastDownloaded(
                            mSharedPreferencesPodcastsDownloaded,
                            getString(R.string.share_preference_podcasts_downloaded_list_key)+programPodcast.id,
                            audio
                        )
                        mProgramAudioDownloadedViewModel.refresh(
                            mSharedPreferencesPodcastsDownloaded,
                            getString(R.string.share_preference_podcasts_downloaded_list_key)+programPodcast.id
                        )
                    } else {
                        Toast.makeText(
                            mActivity?.applicationContext,
                            "Podcast no ha podido ser eliminado",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            }
            .show()
    }


}
