/*
 * A concrete StringPair that passes both strings unchanged to its parent constructor.
 */
package unnamed;

public final class StringPairHolder
    extends StringPair
{

    public StringPairHolder(String s, String s1)
    {
        super(s, s1);
    }
}
