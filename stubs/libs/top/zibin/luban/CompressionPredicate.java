/*
 * Stands in for Luban's filter (top.zibin.luban): whether a picture is to be compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
