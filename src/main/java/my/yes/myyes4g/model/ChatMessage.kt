/*
 * Holds one chat message with its sender name, time, attachment fields and two flags about the
 * previous message. Every field is mutable and has a default, so ChatMessage() gives empty
 * strings, type 0 and every flag false.
 */
package my.yes.myyes4g.model

class ChatMessage(var msgContent : String = "",
                  var msgType : Int = 0,
                  var name : String = "",
                  var dateTime : String = "",
                  var isPreviousMessageWasFromAgent : Boolean = false,
                  var isPreviousMessageWasFromUser : Boolean = false,
                  var attachmentName : String = "",
                  var attachmentSource : String = "",
                  var attachmentFileID : String = "",
                  var attachmentFileDocID : String = "",
                  var attachmentLocalUri : String = "",
                  var attachmentWebUrl : String = "",
                  var isFileDownloaded : Boolean = false
                  )
