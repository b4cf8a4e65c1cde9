/*
 * Data holder with a single mutable integer ID that defaults to 0.
 */
package hlhj.fhp.tvlib.javabean

class CollectParamsBean {
    var ID = 0
}
