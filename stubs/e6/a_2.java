// Stand-in for Play Review's ReviewInfo: the ticket of one review flow.
package e6;

public class a_2 {
}
