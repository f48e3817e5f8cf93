/*
 * Answers a JPA provider's questions about the unit that EntityManagerFactoryBuilder describes,
 * from values fixed at construction. The constructor copies the class names and properties, so
 * later changes to the caller's list or Properties don't reach the unit. It wraps the connection
 * provider in a ConnectionProviderDataSource, which is returned as the non-JTA data source.
 */
package org.vellador.persistence.config;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;

import org.vellador.sql.connect.ConnectionProvider;
import org.vellador.util.lang.Objects;

/**
 * Fixed unit description: listed classes only, no mapping files or jars, the connection provider
 * as the only data source, and resource-local transactions.
 */
class PersistenceUnitInfoImpl implements PersistenceUnitInfo
{
    private final String providerClassName;
    private final List<String> managedClassNames;
    private final Properties properties;
    private final DataSource nonJtaDataSource;

    public PersistenceUnitInfoImpl(final String providerClassName, final List<String> managedClassNames,
                                   final Properties properties, final ConnectionProvider connectionProvider)
    {
        super();
        this.providerClassName = Objects.nonNull(providerClassName);
        // A null list fails here with a NullPointerException from the ArrayList constructor.
        this.managedClassNames = new ArrayList<String>(managedClassNames);
        this.properties = new Properties();
        // Null properties leave the unit with an empty set instead of failing.
        if (properties != null)
        {
            this.properties.putAll(properties);
        }
        this.nonJtaDataSource = new ConnectionProviderDataSource(connectionProvider);
    }

    public String getPersistenceProviderClassName()
    {
        return this.providerClassName;
    }

    public List<String> getManagedClassNames()
    {
        // Returns the held copy itself, so changes made through it persist for later calls.
        return this.managedClassNames;
    }

    public Properties getProperties()
    {
        return this.properties;
    }

    public DataSource getNonJtaDataSource()
    {
        return this.nonJtaDataSource;
    }

    public void addTransformer(final ClassTransformer transformer)
    {
        // Class transformers are ignored.
    }

    /**
     * Object.toString gives the class name and hash code, so the unit carries no configured name.
     */
    public String getPersistenceUnitName()
    {
        return this.toString();
    }

    public boolean excludeUnlistedClasses()
    {
        return true;
    }

    public ClassLoader getClassLoader()
    {
        return ClassLoader.getSystemClassLoader();
    }

    public List<URL> getJarFileUrls()
    {
        return Collections.emptyList();
    }

    public DataSource getJtaDataSource()
    {
        // No JTA source, in line with the RESOURCE_LOCAL transaction type below.
        return null;
    }

    public List<String> getMappingFileNames()
    {
        return Collections.emptyList();
    }

    public ClassLoader getNewTempClassLoader()
    {
        // This is the same loader as getClassLoader, not a fresh throwaway one, so anything a
        // provider loads through it stays loaded.
        return ClassLoader.getSystemClassLoader();
    }

    public URL getPersistenceUnitRootUrl()
    {
        return null;
    }

    public PersistenceUnitTransactionType getTransactionType()
    {
        return PersistenceUnitTransactionType.RESOURCE_LOCAL;
    }
}
