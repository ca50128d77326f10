// Stand-in for Play services' OnCompleteListener.
package n3;

public interface d_2<T> {
    void c(i_2<T> task);
}
