/*
 * Shows one podcast program, received in the arguments under "programpodcast", with its header,
 * image and a list of episodes that ProgramTransmissionsViewModel loads and
 * ProgramTransmissionAdapter displays. The program can be toggled in a favorites list, which is
 * stored as Gson JSON in SharedPreferences and matched by titulo. Episode actions come back
 * through ProgramAudioListener callbacks: play through the shared PlayerViewModel, download with
 * the system DownloadManager into the app's external Downloads directory, or delete that file.
 * Emissions from the activity-scoped player, network and download view models each trigger a
 * reload of the episode list. onViewCreated must run first, because the observers and listeners
 * read lateinit fields it sets.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentPodcastShowBinding
import com.brimeren.radioformula.model.ProgramaPodcast
import com.brimeren.radioformula.utils.SharedPreferencesPodcastsDownloaded
import com.brimeren.radioformula.view.adpater.ProgramAudioListener
import com.brimeren.radioformula.view.adpater.ProgramTransmissionAdapter
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.DownloadPodcastViewModel
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.brimeren.radioformula.viewmodel.ProgramTransmissionsViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.io.File

/**
 * Implements ProgramAudioListener and passes itself to the adapter, so play, download and delete
 * taps on list rows arrive in the three override methods below.
 */
class PodcastShowFragment : Fragment(), ProgramAudioListener {
    private lateinit var mBinding: FragmentPodcastShowBinding
    /**
     * Set with a safe cast, so each use goes through ?. and a host that is not a MainActivity
     * leaves it null. The preference fields then stay null too.
     */
    private var mActivity: MainActivity? = null
    private lateinit var programPodcast: ProgramaPodcast
    private lateinit var mProgramTransmissionsViewModel: ProgramTransmissionsViewModel
    private lateinit var mProgramTransmissionAdapter: ProgramTransmissionAdapter
    private lateinit var mLinearLayout: LinearLayoutManager
    /**
     * Holds the favorites JSON under a single key. It is read by checkIfProgramPodcastsIsFavorite
     * and the favorite button, and written only by updatePodcastsFavorite.
     */
    private var mSharedPreferences: SharedPreferences? = null
    /**
     * A separate preferences file for downloaded episodes. Entries are keyed per program by
     * appending the program id to the downloaded-list key.
     */
    private var mSharedPreferencesPodcastsDownloaded: SharedPreferences? = null
    private lateinit var mGson: Gson
    /**
     * activityViewModels returns the instances owned by the host activity, so other fragments see
     * the same player, network and download state.
     */
    private val modelPlayer: PlayerViewModel by activityViewModels()
    private val modelNetworkAvailable: NetworkAvailableViewModel by activityViewModels()
    private val modelDownloadPodcast: DownloadPodcastViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentPodcastShowBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity = activity as? MainActivity

        // This is the framework action bar. onDestroy shows it again.
        mActivity?.actionBar?.hide()

        mGson = Gson()
        mSharedPreferences =
                mActivity?.getSharedPreferences(
                        getString(R.string.share_preference_podcasts_favorite_list),
                        Context.MODE_PRIVATE)
        mSharedPreferencesPodcastsDownloaded =
                mActivity?.getSharedPreferences(
                        getString(R.string.share_preference_podcasts_downloaded_list),
                        Context.MODE_PRIVATE)

        // The argument must be present and be a ProgramaPodcast, because the non-null cast throws
        // otherwise. Every later step reads this field.
        programPodcast = (arguments?.getSerializable("programpodcast") as ProgramaPodcast)

        mBinding.toolbarProgramPodcast.title = programPodcast.titulo
        mBinding.toolbarProgramPodcast.setNavigationIcon(R.drawable.ic_arrow_white)
        mBinding.tvProgramName.text = programPodcast.titulo
        mBinding.tvProgramDriver.text = programPodcast.conductor

        Glide.with(this)
                .load(programPodcast.imagen)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(mBinding.imgPhoto)

        // Must come after mGson and mSharedPreferences are assigned, because the check parses the
        // stored JSON with Gson.
        checkIfProgramPodcastsIsFavorite(programPodcast)

        // Scoped to this fragment, unlike the three activityViewModels, so the loaded list is not
        // shared with other screens.
        mProgramTransmissionsViewModel = ViewModelProviders.of(this).get(ProgramTransmissionsViewModel::class.java)
        // The first argument is always passed as an empty string in this class. Only the program's
        // urlInterior selects what is loaded.
        mProgramTransmissionsViewModel.refresh("", programPodcast.urlInterior)

        // Receives the same program and shared view models, plus this fragment as the listener for
        // row actions.
        mProgramTransmissionAdapter = ProgramTransmissionAdapter(this@PodcastShowFragment, programPodcast, modelPlayer, modelDownloadPodcast, mActivity)
        mLinearLayout = LinearLayoutManager(context)

        mBinding.rvPodcastShow.layoutManager = mLinearLayout
        mBinding.rvPodcastShow.adapter = mProgramTransmissionAdapter

        observeProgramTransmissionsViewModel()

        mBinding.toolbarProgramPodcast.setNavigationOnClickListener {
            mActivity?.onBackPressed()
        }

        // Toggles membership by titulo. For example, with stored [A, B], tapping on B writes [A]
        // and the icon becomes the border icon, while tapping on C writes [A, B, C] and the icon
        // becomes filled.
        mBinding.btnFavorite.setOnClickListener {
            val favorites = mSharedPreferences?.getString(getString(R.string.share_preference_podcasts_favorite_list_key), "")

            // "" is the default returned when the key was never written. Once a list has been
            // saved, removing the last favorite stores "[]", so later taps take the else branch
            // with an empty array and end up appending.
            if (favorites == "") {
                val programPodcastFavorite = arrayListOf<ProgramaPodcast>()
                programPodcastFavorite.add(programPodcast)

                updatePodcastsFavorite(programPodcastFavorite, "Podcast agregado a favoritos")
                mBinding.btnFavorite.setIconResource(R.drawable.ic_favorite_white)
            } else {
                val favoritesSP = mGson.fromJson(favorites, Array<ProgramaPodcast>::class.java)

                // Every entry is scanned with no early exit. Any number of entries sharing the
                // title count as one match, and the removal branch drops all of them.
                var isInFavorites = false
                favoritesSP.forEach { favorite ->
                    if (favorite.titulo == programPodcast.titulo) {
                        isInFavorites = true
                    }
                }
                if (isInFavorites) {
                    val programPodcastFavorite = arrayListOf<ProgramaPodcast>()

                    favoritesSP.forEach { favorite ->
                        if (favorite.titulo != programPodcast.titulo) {
                            programPodcastFavorite.add(favorite)
                        }
                    }

                    updatePodcastsFavorite(programPodcastFavorite, "Podcast eliminado de favoritos")
                    mBinding.btnFavorite.setIconResource(R.drawable.ic_favorite_border_white)
                } else {
                    // Copies the parsed array into a mutable list so the current program can be
                    // appended before saving.
                    val programPodcastFavorite = arrayListOf<ProgramaPodcast>()

                    favoritesSP.forEach { favorite ->
                        programPodcastFavorite.add(favorite)
                    }
                    programPodcastFavorite.add(programPodcast)

                    updatePodcastsFavorite(programPodcastFavorite, "Podcast agregado a favoritos")
                    mBinding.btnFavorite.setIconResource(R.drawable.ic_favorite_white)
                }
            }
        }

        // Sends the same argument key that this fragment reads, so the downloaded-podcasts screen
        // receives the program under "programpodcast".
        mBinding.fabShowDownloadedPodcasts.setOnClickListener {
            val bundle = bundleOf("programpodcast" to programPodcast)
            findNavController().navigate(R.id.podcastDownloadedFragment, bundle)
        }

        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // are not stacked when the view is recreated.
        observeNetworkAvailableViewModel(programPodcast)
        observeDownloadPodcastViewModel()
        observeModelPlayer()
    }

    private fun observeModelPlayer() {
        // The emitted value is ignored. Any non-null play-state change, true or false, reloads the
        // episode list so that rows reflect the current player state.
        modelPlayer.isPlaying.observe(viewLifecycleOwner, {
            it?.let { isPlaying ->
                mProgramTransmissionsViewModel.refresh("", programPodcast.urlInterior)
            }
        })
    }

    private fun observeNetworkAvailableViewModel(programPodcast: ProgramaPodcast) {
        // LiveData delivers the current value on observe, so a true value already present causes
        // one more refresh right after the one in onViewCreated. INVISIBLE hides the banner but
        // keeps its layout space.
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner, {
            it?.let { networkAvailable ->
                if (!networkAvailable) {
                    mBinding.lyNA.tvNAContainer.visibility = View.VISIBLE
                } else {
                    if (it) {
                        mProgramTransmissionsViewModel.refresh("", programPodcast.urlInterior)
                        mBinding.lyNA.tvNAContainer.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    /**
     * Uses the same lookup as the favorite button, but only sets the icon and never writes.
     */
    private fun checkIfProgramPodcastsIsFavorite(programPodcast: ProgramaPodcast) {
        val favorites = mSharedPreferences?.getString(getString(R.string.share_preference_podcasts_favorite_list_key), "")

        if (favorites == "") {
            mBinding.btnFavorite.setIconResource(R.drawable.ic_favorite_border_white)
        } else {
            val favoritesSP = mGson.fromJson(favorites, Array<ProgramaPodcast>::class.java)

            var isInFavorites = false
            favoritesSP.forEach { favorite ->
                if (favorite.titulo == programPodcast.titulo) {
                    isInFavorites = true
                }
            }

            if (isInFavorites) {
                mBinding.btnFavorite.setIconResource(R.drawable.ic_favorite_white)
            } else {
                mBinding.btnFavorite.setIconResource(R.drawable.ic_favorite_border_white)
            }
        }
    }

    /**
     * Replaces the whole stored list with the given one instead of merging. apply() writes
     * asynchronously, while the in-memory preferences see the new value immediately.
     */
    private fun updatePodcastsFavorite(programPodcastsList: ArrayList<ProgramaPodcast>, message: String) {
        val programPodcastFavorites = mGson.toJson(programPodcastsList)

        val editor = mSharedPreferences?.edit()
        editor?.putString(getString(R.string.share_preference_podcasts_favorite_list_key), programPodcastFavorites)
        editor?.apply()

        Snackbar.make(mBinding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    private fun observeProgramTransmissionsViewModel() {
        // Null entries in the loaded list are dropped before the adapter gets it.
        mProgramTransmissionsViewModel.listProgramTransmissions.observe(viewLifecycleOwner, {
            mProgramTransmissionAdapter.updateData(it.filterNotNull())
        })

        // Any non-null value, whether true or false, hides rlBasePodcastsShow. Nothing in this
        // class makes it visible again.
        mProgramTransmissionsViewModel.isLoading.observe(viewLifecycleOwner, {
            if (it != null) {
                mBinding.rlBasePodcastsShow.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Shows the player, sets its display data from the program image, program title and episode
     * title, and then hands it the stream URL.
     */
    override fun onProgramAudioClicked(audio: GetAllPodcastsFromProgramQuery.Audio, programPodcast: ProgramaPodcast) {
        modelPlayer.changeShowPlayer(true)
        modelPlayer.changePlayerData(false, programPodcast.imagen, programPodcast.titulo, audio.titulo, "")
        modelPlayer.changeUrlAudio(audio.streaming)
    }

    override fun onProgramAudioDownloadClicked(audio: GetAllPodcastsFromProgramQuery.Audio, programPodcast: ProgramaPodcast) {
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                .setTitle("Descargar podcast")
                .setMessage("¿Esta seguro de querer descargar el archivo de audio?")
                .setNegativeButton("Cancelar") { dialog, which ->
                    Log.d("Download podcast", "Cancel")
                }
                .setPositiveButton("Descargar") { dialog, which ->
                    val streaming = audio.streaming.split("/")
                    val file = File(mActivity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + streaming.last())

                    Log.d("file download: ", file.toString())

                    // Prevents enqueuing a second download for an existing file. Two episodes
                    // whose URLs end in the same segment map to the same file.
                    if (!file.exists()) {
                        // setDestinationInExternalFilesDir targets the same directory as the File
                        // built above, so this check and the delete flow find the downloaded file.
                        val request = DownloadManager.Request(Uri.parse(audio.streaming))
                                .setTitle(audio.titulo)
                                .setDescription(audio.titulo)
                                .setNotificationVisibility(
                                        DownloadManager.Request.VISIBILITY_VISIBLE)
                                .setDestinationInExternalFilesDir(
                                        context,
                                        Environment.DIRECTORY_DOWNLOADS,
                                        File.separator + streaming.last()
                                )
                                .setAllowedOverMetered(true)

                        // The cast to a non-null DownloadManager throws if mActivity is null.
                        val downloadManager =
                                mActivity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val downloadedId = downloadManager.enqueue(request)

                        // Publishes the download id, URL and an in-progress flag to the shared
                        // model. The flag change reaches observeDownloadPodcastViewModel, which
                        // reloads the list.
                        modelDownloadPodcast.changeDownloadId(downloadedId)
                        modelDownloadPodcast.changeUrlDownloadingPodcast(audio.streaming)
                        modelDownloadPodcast.changeIsDownloadingPodcast(true)

                        // Records the episode under the downloaded-list key followed by the
                        // program id, for example the key plus "42", so each program keeps its own
                        // list.
                        SharedPreferencesPodcastsDownloaded.addPodcastDownloaded(
                                mSharedPreferencesPodcastsDownloaded,
                                getString(R.string.share_preference_podcasts_downloaded_list_key)
                                        .plus(programPodcast.id)
                                ,
                                audio
                        )
                    } else {
                        Toast.makeText(
                                mActivity?.applicationContext,
                                "Podcast ya ha sido descargado",
                                Toast.LENGTH_LONG
                        ).show()
                    }
                }
                .show()
    }

    /**
     * Asks for confirmation, then deletes the local copy at the same path that the download flow
     * computes.
     */
    override fun onProgramAudioDeleteDownloadClicked(audio: GetAllPodcastsFromProgramQuery.Audio, programPodcast: ProgramaPodcast) {
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                .setTitle("Eliminar podcast")
                .setMessage("¿Esta seguro de querer eliminar el archivo de audio?")
                .setNegativeButton("Cancelar") { dialog, which ->
                    Log.d("Delete podcast", "Cancel")
                }
                .setPositiveButton("Eliminar") { dialog, which ->
                    val streaming = audio.streaming.split("/")
                    val file = File(mActivity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + streaming.last())

                    // If the file does not exist, nothing happens and no message is shown.
                    if (file.exists()) {
                        if (file.delete()) {
                            Toast.makeText(
                                    mActivity?.applicationContext,
                                    "Podcast ha sido eliminado",
                                    Toast.LENGTH_LONG
                            ).show()
                            // The list reload and the preference cleanup run only after delete()
                            // returns true. A failed delete leaves the stored entry in place.
                            mProgramTransmissionsViewModel.refresh("", programPodcast.urlInterior)

                            SharedPreferencesPodcastsDownloaded.deletePodcastDownloaded(
                                    mSharedPreferencesPodcastsDownloaded,
                                    getString(R.string.share_preference_podcasts_downloaded_list_key)
                                            .plus(programPodcast.id)
                                    ,
                                    audio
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

    private fun observeDownloadPodcastViewModel() {
        // Any non-null value, starting or finishing, reloads the list so that rows pick up the
        // download state.
        modelDownloadPodcast.isDownloadingPodcast.observe(viewLifecycleOwner, {
            if (it != null) {
                Log.d("Refresh audios", it.toString())
                mProgramTransmissionsViewModel.refresh("", programPodcast.urlInterior)
            }
        })
    }

    /**
     * Runs when the fragment itself is destroyed, not its view, and restores the action bar that
     * onViewCreated hid.
     */
    override fun onDestroy() {
        mActivity?.actionBar?.show()
        super.onDestroy()
    }
}
