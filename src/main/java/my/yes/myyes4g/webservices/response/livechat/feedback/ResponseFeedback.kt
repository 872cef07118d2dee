/*
 * Empty response type for live chat feedback, carrying no fields.
 */
package my.yes.myyes4g.webservices.response.livechat.feedback

class ResponseFeedback
