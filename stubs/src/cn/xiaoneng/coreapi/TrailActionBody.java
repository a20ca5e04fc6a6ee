// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.coreapi), which is not served by Maven.
package cn.xiaoneng.coreapi;

/** Visitor-trail details; the app only declares a field of this type. */
public class TrailActionBody {
}
