package hlhj.fhp.newslib.javabean;

/**
 * The answer to a new comment.
 */
public class SendBean extends BaseBean {
}
