package s1

import java.security.SecureRandom
import java.util.Properties
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/** Verification codes and the mail that carries them. */
object CodeUtils {
    /** The SMTP server and sender address: this machine's mail server unless set otherwise. */
    var smtpHost = "localhost"
    var smtpPort = 25
    var sender = "noreply@localhost"

    private val random = SecureRandom()

    /** n random digits. */
    fun randomCode(n: Int): String? = (1..n).joinToString("") { random.nextInt(10).toString() }

    /** Sends a plain-text mail over SMTP; false when it could not be sent. */
    fun sendEmail(to: String, subject: String, body: String): Boolean = try {
        val props = Properties()
        props["mail.smtp.host"] = smtpHost
        props["mail.smtp.port"] = smtpPort.toString()
        val message = MimeMessage(Session.getInstance(props))
        message.setFrom(InternetAddress(sender))
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
        message.setSubject(subject, "UTF-8")
        message.setText(body, "UTF-8")
        Transport.send(message)
        true
    } catch (e: MessagingException) {
        false
    }
}
