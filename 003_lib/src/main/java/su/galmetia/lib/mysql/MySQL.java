package su.galmetia.lib.mysql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.mariadb.jdbc.Driver;

public class MySQL {
    private static Connection connection;

    public static Connection connect(String host, int port, String database, String user, String password) throws SQLException {
        Properties login = new Properties();
        login.setProperty("user", user);
        login.setProperty("password", password);
        // The driver directly: DriverManager doesn't see drivers inside a plug-in's class loader.
        connection = new Driver().connect("jdbc:mariadb://" + host + ":" + port + "/" + database, login);
        return connection;
    }

    public static Connection getConnection() {
        return connection;
    }

    /**
     * Closes the connection if one was opened.
     */
    public static void disconnect() {
        if (connection == null) return;
        try {
            connection.close();
        } catch (SQLException ignored) {
        }
    }
}
