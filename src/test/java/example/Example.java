/*
 * Builds an entity manager factory over the H2 connection provider with Word as its one managed
 * class and Hibernate's schema creation turned on. It then persists each command-line argument in
 * one transaction and prints the stored texts in sorted order.
 */
package example;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.ejb.HibernatePersistence;
import org.vellador.persistence.config.EntityManagerFactoryBuilder;
import org.vellador.sql.connect.ConnectionProvider;

/**
 * Stores each command-line word in an in-memory H2 database, then prints what a query reads back.
 */
public class Example
{
    /**
     * Opens a new connection on each call; the database lives until the JVM ends.
     */
    public static final ConnectionProvider H2 = new ConnectionProvider()
    {
        public Connection getConnection() throws SQLException
        {
            // DB_CLOSE_DELAY=-1 keeps the named in-memory database open after its last connection
            // closes, so each new connection sees the same tables and rows.
            return DriverManager.getConnection("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
        }
    };

    public static void main(final String[] args)
    {
        final EntityManagerFactory factory = new EntityManagerFactoryBuilder()
                .setPersistenceProvider(new HibernatePersistence())
                .setConnectionProvider(H2)
                .addManagedClass(Word.class)
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .build();
        final EntityManager manager = factory.createEntityManager();
        manager.getTransaction().begin();
        for (final String text : args)
        {
            // The text is the entity's identifier, so a repeated argument clashes with the earlier
            // one and the transaction never reaches commit.
            manager.persist(new Word(text));
        }
        manager.getTransaction().commit();
        // The query runs after the commit and sorts by text, so the arguments "b a" print "a" and
        // then "b".
        for (final Object text : manager.createQuery("select w.text from Word w order by w.text").getResultList())
        {
            System.out.println(text);
        }
        // The entity manager is closed before the factory that created it.
        manager.close();
        factory.close();
    }
}
