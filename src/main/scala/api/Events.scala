/*
 * Mails an error report over SMTP to the admins list: the summary becomes the subject, and the
 * stacktrace followed by the reporting caller becomes the body.
 */
package api

import java.util.Properties
import javax.mail.{ Message, Session, Transport }
import javax.mail.internet.{ InternetAddress, MimeMessage }

import play.api.Play
import play.api.mvc.Controller

class Events extends Controller {

  /** Mails a reported exception to the admins. */
  def sendExceptionEmail() = withJson { (user, json) =>
    nonEmpty(json, "summary") { summary =>
      val settings = Play.current.configuration
      val properties = new Properties
      // smtp.host, smtp.port, smtp.from and admins must all be set, since each .get throws when
      // one is missing; recipients are joined with commas.
      for (key <- Seq("host", "port")) properties.put("mail.smtp." + key, settings.getString("smtp." + key).get)
      val message = new MimeMessage(Session.getInstance(properties))
      message.setFrom(new InternetAddress(settings.getString("smtp.from").get))
      message.setRecipients(Message.RecipientType.TO, settings.getStringSeq("admins").get.mkString(","))
      message.setSubject(summary)
      message.setText((json \ "stacktrace").asOpt[String].getOrElse("") + "\n\nReported by " + user)
      Transport.send(message)
      success
    }
  }
}
