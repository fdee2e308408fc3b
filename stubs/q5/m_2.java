// Stand-in: a Gson TypeToken of the upgrade result under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q5;

public class m_2 extends s4.a_2 {
}
