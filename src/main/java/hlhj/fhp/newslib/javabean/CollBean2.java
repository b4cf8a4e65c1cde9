package hlhj.fhp.newslib.javabean;

/**
 * The member system's answer when its data isn't a collect.
 */
public class CollBean2 extends TMBaseBean {
}
