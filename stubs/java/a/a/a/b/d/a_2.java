// Stands in for the Domob SDK's ad error type.
package a.a.a.b.d;

public class a_2 {
}
