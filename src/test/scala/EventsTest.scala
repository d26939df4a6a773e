/*
 * Checks the email endpoint against an in-process GreenMail SMTP server: a posted summary and
 * stacktrace must arrive as one message to admin, and a request body without a summary must get a
 * 400.
 */
import com.icegreen.greenmail.util.{ GreenMail, GreenMailUtil, ServerSetupTest }
import org.junit.Assert.{ assertEquals, assertTrue }
import org.junit.Test
import play.api.libs.json.Json
import play.api.test.Helpers._

class EventsTest extends ApiTest {

  @Test def sendExceptionEmail() {
    val mail = new GreenMail(ServerSetupTest.SMTP)
    mail.start()
    try {
      json(POST, "/sendEmail", Json.obj("summary" -> "Page failed", "stacktrace" -> "at page.load"))
      val message = mail.getReceivedMessages.head
      assertEquals(("admin@localhost", "Page failed"), (message.getAllRecipients.head.toString, message.getSubject))
      // (?s) lets .* span line breaks, so the body must begin with the stacktrace and mention
      // alice somewhere after it.
      assertTrue(GreenMailUtil.getBody(message).matches("(?s)at page.load.*alice.*"))
    } finally mail.stop()
  }

  @Test def aMissingSummaryAnswers400() {
    assertEquals(BAD_REQUEST, status(call(POST, "/sendEmail", Json.obj())))
  }
}
