/*
 * Every query goes through prepare, which first reopens the single connection if it was never
 * opened or has been closed, then prepares the statement with the cursor type fixed at
 * construction and binds each parameter as text. The query methods return a live ResultSet that
 * the caller must close, which also closes its statement; the update methods close their statement
 * themselves.
 */
package com.CydaRo.Reporter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A database reached through JDBC: Reporter.sqlite for the SQLite file, Reporter.mysql for a MySQL
 * server. Each query opens the connection when it is not open.
 */
public class ReporterDatabase {
	private final String url;
	private final String username;
	private final String password;
	// sqlite-jdbc accepts forward-only cursors alone; MySQL's must scroll for first() to work.
	private final int resultType;
	private Connection connection;
	
	public ReporterDatabase(String url, String username, String password){
		this.url = url;
		this.username = username;
		this.password = password;
		resultType = url.startsWith("jdbc:sqlite:") ? ResultSet.TYPE_FORWARD_ONLY : ResultSet.TYPE_SCROLL_INSENSITIVE;
	}
	
	public void openConnection() throws SQLException {
		if(connection == null || connection.isClosed()){
			// For SQLite the user name and password are both null.
			connection = DriverManager.getConnection(url, username, password);
		}
	}
	
	public void closeConnection() throws SQLException {
		// The field keeps the closed connection, so a later query reopens it through the isClosed
		// check.
		if(connection != null){
			connection.close();
		}
	}
	
	public ResultSet sqlQuery(String query) throws SQLException {
		return preparedSQLQuery(query, new String[0]);
	}
	
	public ResultSet preparedSQLQuery(String query, String[] params) throws SQLException {
		PreparedStatement statement = prepare(query, params);
		// Closing the returned result also closes its statement.
		statement.closeOnCompletion();
		return statement.executeQuery();
	}
	
	public void updateQuery(String query) throws SQLException {
		preparedUpdateQuery(query, new String[0]);
	}
	
	public void preparedUpdateQuery(String query, String[] params) throws SQLException {
		try (PreparedStatement statement = prepare(query, params)){
			statement.executeUpdate();
		}
	}
	
	private PreparedStatement prepare(String query, String[] params) throws SQLException {
		openConnection();
		PreparedStatement statement = connection.prepareStatement(query, resultType, ResultSet.CONCUR_READ_ONLY);
		// Parameters bind in array order from index 1: {"bob", "3"} sets the first ? to bob and
		// the second to the text 3.
		for(int i = 0; i < params.length; i++){
			statement.setString(i + 1, params[i]);
		}
		return statement;
	}
}
