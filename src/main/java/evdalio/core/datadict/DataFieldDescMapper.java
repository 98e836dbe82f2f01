package evdalio.core.datadict;

/**
 * Gives the description of a field's value in a row. The library's caller implements it and
 * registers it in the container under the name that a field's descMapper gives.
 */
public interface DataFieldDescMapper {

	/**
	 * @return the description, or null to leave the field's value as it is
	 */
	public String loadDescription(Object row, String fieldName, String[] filterFields);

}
