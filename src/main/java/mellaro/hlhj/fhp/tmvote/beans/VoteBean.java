package mellaro.hlhj.fhp.tmvote.beans;

/**
 * The vote rules page's data; VoteModule hands an empty one to the screen.
 */
public class VoteBean extends BaseBean {
}
