/*
 * Maps a word entity whose primary key is its own text; the protected no-argument constructor lets
 * the persistence provider instantiate it.
 */
package example;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A word, identified by its own text.
 */
@Entity
public class Word
{
    @Id
    private String text;

    protected Word()
    {
        super();
    }

    public Word(final String text)
    {
        super();
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }
}
