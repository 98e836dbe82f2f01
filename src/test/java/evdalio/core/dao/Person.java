/*
 * Bean the test query definitions map person rows onto; status is a String although the table
 * column is an int, so mapped values arrive as text such as 0.
 */
package evdalio.core.dao;

/**
 * Row bean of the test table person.
 */
public class Person {

	private Long id;

	private String name;

	private String status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
