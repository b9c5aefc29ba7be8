/*
 * Checks reachability by resolving a configured host name and publishes the result as LiveData.
 * Any lookup exception counts as unavailable.
 */
package com.brimeren.radioformula.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brimeren.radioformula.BuildConfig
import java.net.InetAddress

class  NetworkAvailableViewModel : ViewModel() {

    val networkAvailable = MutableLiveData<Boolean>()

    fun checkNetworkAvailable(){
        var networkAvailable = false
        try {
            val ipAddr = InetAddress.getByName(BuildConfig.HOST_NETWORK_CHECK)
            networkAvailable = !ipAddr.equals("")
        } catch (e: Exception) {
            networkAvailable = false
        }
        changeNetworkAvailable(networkAvailable)
    }

    fun changeNetworkAvailable(networkAvailable: Boolean){
        this.networkAvailable.postValue(networkAvailable)
    }

    fun isNetworkAvailable(): Boolean{
        // postValue reaches the LiveData later, on the main thread, so right after a check this
        // may still return the old value. Before any check the value is null, which returns false.
        networkAvailable.value?.let {
            if (it){
                return true
            }
        }
        return false
    }
}
