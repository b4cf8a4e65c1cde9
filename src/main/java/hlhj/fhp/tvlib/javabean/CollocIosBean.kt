/*
 * Data holder with an integer ID and three live_ text fields, defaulting to 0 and empty strings.
 */
package hlhj.fhp.tvlib.javabean

class CollocIosBean {

    var ID = 0
    var live_thumb = ""
    var live_status = ""
    var live_source = ""
}
