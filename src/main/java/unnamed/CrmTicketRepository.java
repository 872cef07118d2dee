/*
 * Sends ticket requests to the CRM web service: create, read details, cancel or reopen, comment,
 * add or delete attachments, rate, and flag the account as installed. Each method takes the app
 * singleton, gets the CRM API from it, builds a request body or query map and enqueues the
 * Retrofit call. The call runs asynchronously, and results reach the caller only through the
 * listener handed to the callback object. That callback also receives this repository and the
 * request inputs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.repository.ApiCallback;
import my.yes.myyes4g.repository.ApiCallback3;
import my.yes.myyes4g.repository.ApiResponseCallback;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter;
import my.yes.myyes4g.repository.ResponseCallback2;
import my.yes.myyes4g.webservices.WebServicesList;
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.RequestAddAttachment;
import my.yes.myyes4g.webservices.request.sugarcrm.addcomment.RequestAddComment;
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket;
import my.yes.myyes4g.webservices.request.sugarcrm.deleteattachment.RequestDeleteAttachment;
import my.yes.myyes4g.webservices.request.sugarcrm.ticketcancelreopen.RequestTicketCancelReopen;
import my.yes.myyes4g.webservices.request.sugarcrm.updateflag.RequestUpdateFlagInstalled;
import my.yes.myyes4g.webservices.request.sugarcrm.updateticketrating.RequestUpdateTicketRating;
import retrofit2.Call;

public final class CrmTicketRepository extends BaseRepository {
    public final String successStatus = "success";
    public final String failedStatus = "failed";
    public final String defaultErrorCode = "SCRM_001";

    public final void addAttachment(String caseNumber, ArrayList attachments, ResultCallback addAttachmentListener) {
        MyYes4G myYes4G = MyYes4G.instance;
        // requireNonNull stops the request with NullPointerException when the application instance
        // has not been set yet; every method here does the same.
        Objects.requireNonNull(myYes4G);
        WebServicesList.YtlCrmApi ytlCrmApiList = myYes4G.getYtlCrmApiList();
        RequestAddAttachment requestAddAttachment = new RequestAddAttachment();
        requestAddAttachment.setCaseNumber(caseNumber);
        requestAddAttachment.setAttachmentList(attachments);
        Call addAttachment = ytlCrmApiList.addAttachment(requestAddAttachment);
        // enqueue returns at once; the callback gets the listener together with the case number
        // and attachment list, and the trailing number is passed through as given.
        addAttachment.enqueue(new ApiResponseCallback(this, addAttachmentListener, caseNumber, attachments, 16));
    }

    public final void addComment(String caseNumber, String comment, ResultCallback addCommentListener) {
        MyYes4G myYes4G = MyYes4G.instance;
        Objects.requireNonNull(myYes4G);
        WebServicesList.YtlCrmApi ytlCrmApiList = myYes4G.getYtlCrmApiList();
        RequestAddComment requestAddComment = new RequestAddComment();
        requestAddComment.setCaseNumber(caseNumber);
        requestAddComment.setComment(comment);
        Call addComment = ytlCrmApiList.addComment(requestAddComment);
        // Same pattern as addAttachment, with the comment text in place of the list.
        addComment.enqueue(new ApiResponseCallback(this, addCommentListener, caseNumber, comment, 17));
    }

    public final void createTicket(RequestCreateTicket requestCreateTicket, ResultCallback ticketListener) {
        MyYes4G myYes4G = MyYes4G.instance;
        Objects.requireNonNull(myYes4G);
        Call createTicket = myYes4G.getYtlCrmApiList().createTicket(requestCreateTicket);
        // The caller's request object is sent as is and also handed to the callback.
        createTicket.enqueue(new ApiCallback(this, ticketListener, requestCreateTicket, 29));
    }

    public final void deleteAttachment(String attachmentId, ResultCallback deleteAttachmentListener) {
        MyYes4G myYes4G = MyYes4G.instance;
        Objects.requireNonNull(myYes4G);
        WebServicesList.YtlCrmApi ytlCrmApiList = myYes4G.getYtlCrmApiList();
        RequestDeleteAttachment requestDeleteAttachment = new RequestDeleteAttachment();
        requestDeleteAttachment.setAttachmentId(attachmentId);
        Call deleteAttachment = ytlCrmApiList.deleteAttachment(requestDeleteAttachment);
        // Only the attachment id is sent; no case number is involved.
        deleteAttachment.enqueue(new ResponseCallback2(this, deleteAttachmentListener, attachmentId, 0));
    }

    public final void cancelOrReopenTicket(String caseNumber, String status, ResultCallback ticketListener) {
        MyYes4G myYes4G = MyYes4G.instance;
        Objects.requireNonNull(myYes4G);
        WebServicesList.YtlCrmApi ytlCrmApiList = myYes4G.getYtlCrmApiList();
        RequestTicketCancelReopen requestTicketCancelReopen = new RequestTicketCancelReopen();
        requestTicketCancelReopen.setCaseNumber(caseNumber);
        requestTicketCancelReopen.setStatus(status);
        Call doTicketCancelReopen = ytlCrmApiList.doTicketCancelReopen(requestTicketCancelReopen);
        // The status string is sent as given; this method does not check its value.
        doTicketCancelReopen.enqueue(new ApiResponseCallback(this, ticketListener, caseNumber, status, 18));
    }

    public final void fetchTicketDetails(String caseNumber, ResultCallback ticketListener) {
        // Details are fetched with query parameters rather than a request body: a fixed build
        // version, the platform name and the case number.
        HashMap hashMap = new HashMap();
        hashMap.put("buildVersion", "2.0.533");
        hashMap.put("platformName", "ANDROID");
        // Concatenating with an empty string turns a null case number into the text "null" instead
        // of failing.
        hashMap.put("case_number", caseNumber + "");
        MyYes4G myYes4G = MyYes4G.instance;
        Objects.requireNonNull(myYes4G);
        Call ticketDetails = myYes4G.getYtlCrmApiList().getTicketDetails(hashMap);
        ticketDetails.enqueue(new ResponseCallback2(this, ticketListener, caseNumber, 1));
    }

    public final void updateFlagInstalled(ResultCallback flagUpdateListener) {
        MyYes4G myYes4G = MyYes4G.instance;
        Objects.requireNonNull(myYes4G);
        WebServicesList.YtlCrmApi ytlCrmApiList = myYes4G.getYtlCrmApiList();
        RequestUpdateFlagInstalled requestUpdateFlagInstalled = new RequestUpdateFlagInstalled();
        // The account number is read from getDisposables().getSelectedAccount() at call time, so
        // it reflects whichever account is selected then.
        requestUpdateFlagInstalled.setAccountNumber(this.getDisposables().getSelectedAccount().accountNumber);
        ytlCrmApiList.updateFlagInstalled(requestUpdateFlagInstalled).enqueue(new CashOutOtpCallbackAdapter(17, this, flagUpdateListener));
    }

    public final void updateTicketRating(String caseNumber, String rating, String comment, ResultCallback responseHandler) {
        MyYes4G myYes4G = MyYes4G.instance;
        Objects.requireNonNull(myYes4G);
        WebServicesList.YtlCrmApi ytlCrmApiList = myYes4G.getYtlCrmApiList();
        RequestUpdateTicketRating requestUpdateTicketRating = new RequestUpdateTicketRating();
        requestUpdateTicketRating.setCaseNumber(caseNumber);
        requestUpdateTicketRating.setRating(rating);
        requestUpdateTicketRating.setComment(comment);
        Call updateTicketRating = ytlCrmApiList.updateTicketRating(requestUpdateTicketRating);
        // All three inputs are sent and also handed to the callback along with the listener.
        updateTicketRating.enqueue(new ApiCallback3(this, responseHandler, caseNumber, rating, comment, 6));
    }
}
