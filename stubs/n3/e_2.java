// Stand-in for Play services' OnFailureListener.
package n3;

public interface e_2 {
    void d(Exception e);
}
