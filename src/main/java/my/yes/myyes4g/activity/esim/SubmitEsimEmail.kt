package my.yes.myyes4g.activity.esim

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.request.ytlservice.sendemailforesim.RequestSendEmailForESim
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.EsimInstallationViewModel
import unnamed.SessionManager
import unnamed.YtlServiceRepository2

/**
 * Sends the eSIM installation steps to the entered email (sendEmailForESim). The answer reaches the
 * view model as the app's response dispatcher hands it on: response code "0" is the sent answer,
 * any other answer an error body, a failed call the exception; loading ends in every case.
 */
fun YtlServiceRepository2.submitEsimEmail(email: String, viewModel: EsimInstallationViewModel) {
    val request = RequestSendEmailForESim()
    request.requestId = BaseRepository.generateRequestId()
    request.locale = BaseRepository.getLocale()
    request.msisdn = SessionManager.getInstance().getSelectedAccount().msisdn
    request.emailAddress = email
    MyYes4G.instance.ytlServiceAPIList.sendEmailForESim(request).enqueue(object : Callback<ResponseSendEmailForESim> {
        override fun onResponse(call: Call<ResponseSendEmailForESim>, response: Response<ResponseSendEmailForESim>) {
            viewModel.loading.value = false
            val body = response.body()
            if (response.code() == 200 && body != null && body.responseCode.equals("0", true)) {
                viewModel.esimStatus.value = body
            } else {
                viewModel.authError.value = ResponseErrorBody(body?.errorCode ?: "-1", body?.displayResponseMessage)
            }
        }

        override fun onFailure(call: Call<ResponseSendEmailForESim>, t: Throwable) {
            viewModel.loading.value = false
            viewModel.profilesLoaded.value = t
        }
    })
}
