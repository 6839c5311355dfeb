// Stand-in for Play Review's ReviewManager type.
package e6;

public interface b_2 {
}
