/*
 * Collects a JPA persistence provider, entity classes, a connection provider and string properties
 * through chained setters, then turns them into a container-managed EntityManagerFactory. build()
 * checks that the provider and connection provider are set. It converts the classes to names and
 * the property map to Properties, and wraps these with the connection provider in a
 * PersistenceUnitInfoImpl. It then hands that to the provider's
 * createContainerEntityManagerFactory. The builder keeps its state after build(), so a later build
 * sees earlier settings plus any new ones.
 */
package org.vellador.persistence.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;

import org.vellador.sql.connect.ConnectionProvider;
import org.vellador.util.lang.Builder;
import org.vellador.util.lang.Objects;

public class EntityManagerFactoryBuilder implements Builder
{
    private PersistenceProvider persistenceProvider;
    /**
     * Kept in insertion order with duplicates, so adding the same class twice puts its name twice
     * in the unit.
     */
    private final List<Class<?>> managedClasses = new ArrayList<Class<?>>();
    private ConnectionProvider connectionProvider;
    /**
     * The TreeMap keeps names sorted, and setting a name again replaces its earlier value.
     */
    private final Map<String, String> propertyMap = new TreeMap<String, String>();

    public EntityManagerFactoryBuilder setPersistenceProvider(final PersistenceProvider persistenceProvider)
    {
        this.persistenceProvider = Objects.nonNull(persistenceProvider);

        return this;
    }

    public EntityManagerFactoryBuilder addManagedClass(final Class<?> managedClass)
    {
        this.managedClasses.add(Objects.nonNull(managedClass));

        return this;
    }

    public EntityManagerFactoryBuilder setConnectionProvider(final ConnectionProvider connectionProvider)
    {
        this.connectionProvider = Objects.nonNull(connectionProvider);

        return this;
    }

    public EntityManagerFactoryBuilder setProperty(final String name, final String value)
    {
        this.propertyMap.put(Objects.nonNull(name), Objects.nonNull(value));

        return this;
    }

    /**
     * Throws PersistenceException if the provider or the connection provider is missing, checked
     * in that order; the empty-class check runs only after both pass.
     */
    public EntityManagerFactory build()
    {
        if (this.persistenceProvider == null)
        {
            throw new PersistenceException("Persistence provider is not set.");
        }
        if (this.connectionProvider == null)
        {
            throw new PersistenceException("Connection provider is not set.");
        }

        // The provider's own runtime class is reported as the unit's provider, so it matches the
        // object that receives the info.
        final String providerClassName = this.persistenceProvider.getClass().getName();
        final List<String> managedClassNames = this.getManagedClassNames();
        final Properties properties = this.getProperties();

        final PersistenceUnitInfo info = new PersistenceUnitInfoImpl(providerClassName, managedClassNames, properties,
                                                                     this.connectionProvider);
        // No overrides beyond the unit's own properties are passed.
        final Map<String, String> extraPropertyMap = Collections.emptyMap();

        return this.persistenceProvider.createContainerEntityManagerFactory(info, extraPropertyMap);
    }

    private List<String> getManagedClassNames()
    {
        if (this.managedClasses.isEmpty())
        {
            throw new PersistenceException("Managed classes is empty.");
        }

        final List<String> classNames = new ArrayList<String>();

        for (final Class<?> managedClass : this.managedClasses)
        {
            classNames.add(managedClass.getName());
        }

        return classNames;
    }

    /**
     * Copies each entry unchanged; with nothing set the result is an empty Properties rather than
     * null.
     */
    private Properties getProperties()
    {
        final Properties properties = new Properties();
        if (!this.propertyMap.isEmpty())
        {
            for (final Map.Entry<String, String> property : this.propertyMap.entrySet())
            {
                properties.put(property.getKey(), property.getValue());
            }
        }

        return properties;
    }
}
