/*
 * Collects validation messages tagged with a row number. hasErrors turns true once any message is
 * added. toString returns "Success" when the list is empty, otherwise one "Line n: message" line
 * per message in the order they were added.
 */
package com.belrifen.antara.system.script.importer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValidationResult implements Serializable{

	private List<ValidationException> exceptions = new ArrayList<>();
	
	public void addException(int row, String message){
		exceptions.add(new ValidationException(row, message)); 
	}
	
	public boolean hasErrors(){
		return !exceptions.isEmpty();
	}
	
	@Override
	public String toString() {
		
		if(exceptions.isEmpty()) return "Success";
		
		StringBuilder builder = new StringBuilder();
		
		exceptions
			.forEach(exception -> 
				builder
					.append("Line ")
					.append(exception.row)
					.append(": ")
					.append(exception.message)
					.append("\n")
			);
		
		return builder.toString();
	}
	
	class ValidationException implements Serializable{
		int row;
		String message;
		
		public ValidationException(int row, String message) {
			this.row = row;
			this.message = message;
		}
	}
	
}
