/*
 * Process-wide mutable settings in a singleton: a user id, a theme type number, and voting-screen
 * resource ids and colour strings, which start at 0 or empty.
 */
package mellaro.hlhj.fhp.tmvote

object Content{

    var UID = ""



    var TheamType = 1


    /**
     * ************************************************投票场景********************************************
     */

    var vote_detail_head = 0
    var vote_list_item_bac = 0
    var vote_detail_head_women = 0
    var vote_commit_bottom_bac = 0
    var vote_rule_bac = 0
    var vote_text_color = ""
    var vote_num_text_color = ""
    var shadow_Color = ""






}
