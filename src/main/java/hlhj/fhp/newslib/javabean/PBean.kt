/*
 * Holds an article id, -1 until set, and a thumbnail string.
 */
package hlhj.fhp.newslib.javabean

class PBean{
    var article_id=-1
    var thumb:String?=""
}
