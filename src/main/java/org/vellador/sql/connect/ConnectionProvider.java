package org.vellador.sql.connect;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Hands out database connections; the library's caller supplies the implementation.
 */
public interface ConnectionProvider
{
    Connection getConnection() throws SQLException;
}
