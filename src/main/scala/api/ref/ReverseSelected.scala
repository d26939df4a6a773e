/*
 * Builds handler references for the api.Selected actions, pairing each controller call with a
 * HandlerDef that records controller, method, parameter types, HTTP verb and path. Every method
 * finds the controller the same way: from the running application's global object, falling back to
 * DefaultGlobal when no application is started. All paths start with Routes.prefix, so changing
 * that prefix moves every route here together.
 */
package api.ref {

import play.core.Router._
import play.api.mvc._
import unnamed.{ HandlerDef, HandlerRef, Routes }

// Handler references for the actions of api.Selected
class ReverseSelected {

    

 
/**
 * With no arguments, the HandlerDef carries an empty Seq of parameter types.
 */
def clearAll(): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Selected]).clearAll(), 
HandlerDef(this, "api.Selected", "clearAll", Seq(), "POST", """""", Routes.prefix + """api/selected/clear""")
) 
}
                                                

 
/**
 * Shares api/selected/files with deleteAll, so only the verb, GET here and DELETE there, separates
 * the two routes.
 */
def downloadAll(): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Selected]).downloadAll(), 
HandlerDef(this, "api.Selected", "downloadAll", Seq(), "GET", """""", Routes.prefix + """api/selected/files""")
) 
}
                                                

 
def remove(): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Selected]).remove(), 
HandlerDef(this, "api.Selected", "remove", Seq(), "POST", """""", Routes.prefix + """api/selected/remove""")
) 
}
                                                

 
def deleteAll(): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Selected]).deleteAll(), 
HandlerDef(this, "api.Selected", "deleteAll", Seq(), "DELETE", """""", Routes.prefix + """api/selected/files""")
) 
}
                                                

 
/**
 * Shares api/selected with get, so only the verb, POST here and GET there, separates them.
 */
def add(): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Selected]).add(), 
HandlerDef(this, "api.Selected", "add", Seq(), "POST", """""", Routes.prefix + """api/selected""")
) 
}
                                                

 
def get(): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Selected]).get(), 
HandlerDef(this, "api.Selected", "get", Seq(), "GET", """""", Routes.prefix + """api/selected""")
) 
}
                                                

 
/**
 * The recorded parameter type is classOf[List[String]], which JVM erasure reduces to List, so the
 * String element type is not kept in the HandlerDef.
 */
def tagAll(tags:List[String]): HandlerRef[_] = {   
HandlerRef(
play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Selected]).tagAll(tags), 
HandlerDef(this, "api.Selected", "tagAll", Seq(classOf[List[String]]), "POST", """""", Routes.prefix + """api/selected/tag""")
) 
}
                                                
    
}
                          
}
