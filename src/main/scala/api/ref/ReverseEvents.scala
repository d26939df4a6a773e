/*
 * Pairs the api.Events exception e-mail action with its route metadata, taking the controller from
 * the running application's global or else the default one.
 */
package api.ref {

import play.core.Router._
import play.api.mvc._
import unnamed.{ HandlerDef, HandlerRef, Routes }

// Handler references for the actions of api.Events
class ReverseEvents {

    

 
/**
 * Takes no arguments and routes as POST to Routes.prefix plus sendEmail.
 */
def sendExceptionEmail(): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Events]).sendExceptionEmail(), 
HandlerDef(this, "api.Events", "sendExceptionEmail", Seq(), "POST", """""", Routes.prefix + """sendEmail""")
) 
}
                                                
    
}
                          
}
