package org.vellador.persistence.config;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.vellador.sql.connect.ConnectionProvider;

/**
 * Shows a connection provider to the persistence provider as a data source. It has no log writer,
 * no login timeout and wraps nothing.
 */
class ConnectionProviderDataSource implements DataSource
{
    private final ConnectionProvider connectionProvider;

    public ConnectionProviderDataSource(final ConnectionProvider connectionProvider)
    {
        super();
        this.connectionProvider = connectionProvider;
    }

    public Connection getConnection() throws SQLException
    {
        return this.connectionProvider.getConnection();
    }

    public Connection getConnection(final String username, final String password) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("Connections are taken from the connection provider only.");
    }

    public PrintWriter getLogWriter()
    {
        return null;
    }

    public void setLogWriter(final PrintWriter out)
    {
        // No log writer is kept.
    }

    public int getLoginTimeout()
    {
        return 0;
    }

    public void setLoginTimeout(final int seconds)
    {
        // No login timeout is kept.
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException("No parent logger.");
    }

    public <T> T unwrap(final Class<T> iface) throws SQLException
    {
        throw new SQLException("Not a wrapper.");
    }

    public boolean isWrapperFor(final Class<?> iface)
    {
        return false;
    }
}
