package mellaro.hlhj.fhp.tmvote.beans;

/**
 * Sign-up rules; SignUpModule hands an empty one to the screen, which shows the rules it was
 * started with.
 */
public class SignUpRuleBean extends BaseBean {
}
