/*
 * Checks the entity manager factory builder in two ways. One test builds a factory over the shared
 * H2 provider and reads stored Words back through a second entity manager. The other test checks
 * that build refuses missing settings one at a time, in a fixed order.
 */
package org.vellador.persistence.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;

import org.hibernate.ejb.HibernatePersistence;
import org.junit.Test;

import example.Example;
import example.Word;

public class EntityManagerFactoryBuilderTest
{
    @Test
    public void buildStoresAndReadsEntitiesThroughTheConnectionProvider()
    {
        // With "create", Hibernate drops and recreates the Word table when the factory is built,
        // so rows left by other runs on the same in-memory database don't change the count.
        final EntityManagerFactory factory = new EntityManagerFactoryBuilder()
                .setPersistenceProvider(new HibernatePersistence())
                .setConnectionProvider(Example.H2)
                .addManagedClass(Word.class)
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .build();
        final EntityManager writer = factory.createEntityManager();
        writer.getTransaction().begin();
        writer.persist(new Word("alpha"));
        writer.persist(new Word("beta"));
        writer.getTransaction().commit();
        writer.close();

        // A new entity manager starts with an empty persistence context, so find and the count
        // read from the database.
        final EntityManager reader = factory.createEntityManager();
        assertEquals("alpha", reader.find(Word.class, "alpha").getText());
        // The count query returns a Long, so the expected value must be 2L; an int 2 would box to
        // Integer and not be equal.
        assertEquals(2L, reader.createQuery("select count(w) from Word w").getSingleResult());
        reader.close();
        factory.close();
    }

    @Test
    public void buildRefusesIncompleteSettingsInOrder()
    {
        final EntityManagerFactoryBuilder builder = new EntityManagerFactoryBuilder();
        // Each refusal is checked before the setting it names is supplied, which shows that build
        // checks the persistence provider, then the connection provider, then the managed classes.
        assertRefused(builder, "Persistence provider is not set.");
        builder.setPersistenceProvider(new HibernatePersistence());
        assertRefused(builder, "Connection provider is not set.");
        builder.setConnectionProvider(Example.H2);
        assertRefused(builder, "Managed classes is empty.");
        try
        {
            // A null property value is refused as soon as it is set, not later at build.
            builder.setProperty("hibernate.hbm2ddl.auto", null);
            fail("A null value was taken.");
        }
        catch (final NullPointerException expected)
        {
            // Refused.
        }
    }

    /**
     * Build must throw a PersistenceException with exactly this message; the AssertionError from
     * fail is not a PersistenceException, so it escapes the catch and fails the test.
     */
    private static void assertRefused(final EntityManagerFactoryBuilder builder, final String message)
    {
        try
        {
            builder.build();
            fail("Built without: " + message);
        }
        catch (final PersistenceException expected)
        {
            assertEquals(message, expected.getMessage());
        }
    }
}
