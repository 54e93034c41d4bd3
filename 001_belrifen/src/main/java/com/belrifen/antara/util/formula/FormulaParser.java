/*
 * Evaluates a text formula into an IndexedValue by recursive descent over its characters. Digits
 * build number literals, ${name} fetches a value from the data set, and + - * / and parentheses
 * combine them. The cursor, the pending literal text and the nesting depth are instance fields
 * shared by every helper, so one instance must not parse two formulas at once. Each literal
 * becomes an IndexedValue holding the same number under every index of the data set.
 */
package com.belrifen.antara.util.formula;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;

public class FormulaParser {

    private final FormulaDataSet dataSet;

    private int pointer = 0;
    private StringBuilder currentValue;
    private int bloco = 0;

    public FormulaParser(FormulaDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public IndexedValue parseValue(String formula) {
        return parseValue(formula, false);
    }

    public IndexedValue parseValue(String formula, boolean resultOnlyPositiveValues) {
        // All spaces are removed first, so "2 * 3" and "2*3" parse the same way.
        char[] array = formula.replaceAll(" ", "").toCharArray();
        // Set to -1 because extractValue increments the cursor before reading.
        pointer = -1;
        IndexedValue value = extractValue(array);

        // When requested, each index whose result is negative is set to zero.
        if (resultOnlyPositiveValues) {
            for (Index index : value.indexes()) {
                if (value.toDouble(index) < 0) {
                    value.setValue(index, Double.valueOf(0));
                }
            }
        }

        return value;
    }

    private IndexedValue extractValue(char[] array) {
        IndexedValue value = null;
        currentValue = new StringBuilder();
        char character;

        pointer++;
        for (; pointer < array.length; pointer++) {
            character = array[pointer];

            // Every case reads the shared pointer, and helpers leave it on the last character they
            // consumed.
            switch (character) {
                case '$':
                    value = extractData(array);
                    break;
                // Multiplication and division take only the next operand through
                // extractSimpleValue. Inside parentheses (bloco > 0) the call returns right after
                // the operation, and the caller that opened the block continues with the remaining
                // characters.
                case '*':
                    value = checkCurrentValue(value);
                    value = value.multiply(extractSimpleValue(array));
                    if (bloco > 0) {
                        return value;
                    }
                    break;
                case '/':
                    value = checkCurrentValue(value);
                    value = value.divide(extractSimpleValue(array));
                    if (bloco > 0) {
                        return value;
                    }
                    break;
                case '(':
                    bloco++;
                    value = extractValue(array);
                    bloco--;
                    break;
                case ')':
                    value = checkCurrentValue(value);
                    return value;
                // Addition hands the rest of the formula to a recursive call, so 5+2*3 gives
                // 5+(2*3) = 11.
                case '+':
                    value = checkCurrentValue(value);
                    value = value.add(extractValue(array));
                    if (bloco > 0) {
                        return value;
                    }
                    break;
                // A minus at the start, or after another operator or '(', is a sign that joins the
                // literal: "2--3" gives 2-(-3) = 5.
                case '-': 
                	boolean extrairSimpleValue = false;
                    if (pointer != 0) {
                    	extrairSimpleValue = !isOperator(array[pointer - 1]);
                    }
                    if (extrairSimpleValue) {
                        value = checkCurrentValue(value);
                        value = value.subtract(extractSimpleValue(array));
                        if (bloco > 0) {
                            return value;
                        }
                    } else {
                        currentValue.append(character);
                    }
                    break;
                default:
                    currentValue.append(character);
                    break;
            }
        }
        // Any literal still pending at the end of the text becomes the value.
        value = checkCurrentValue(value);

        return value;
    }

    private boolean isOperator(char c) {
        // '(' counts as an operator, so a '-' right after it is a sign; ')' does not, so "(2)-1"
        // subtracts.
        return (c == '/') || (c == '*') || (c == '+') || (c == '-') || (c== '(');
    }

    /**
     * Reads a placeholder name up to '}', skipping '{'. A known name returns the data set's value,
     * and an unknown name raises the i18n error. Text that never reaches '}' ends in a plain
     * RuntimeException.
     */
    private IndexedValue extractData(char[] array) {
        currentValue = new StringBuilder();
        pointer++;

        for (; pointer < array.length; pointer++) {
            char character = array[pointer];
            switch (character) {
                case '{':
                    // do nothing;
                    break;
                case '}':
                    IndexedValue value = dataSet.getValue(currentValue.toString());
                    if (value == null) {
                    	throw new BusinessRuntimeInternationalizedException(
                    			I18nMessage.create().concatI18n("FORMULA_INVALIDA").concat(" ").concatI18n("CAMPO_DESCONHECIDO")
                    			.concat(": ").concat(currentValue.toString()).end());
                    }
                    currentValue = new StringBuilder();
                    return value;

                default:
                    currentValue.append(array[pointer]);
            }
        }

        throw new RuntimeException();
    }

    /**
     * Reads one operand: a literal, a placeholder or a parenthesised block. It stops before the
     * next operator.
     */
    private IndexedValue extractSimpleValue(char[] array) {
        IndexedValue value = null;
        currentValue = new StringBuilder();
        pointer++;

        for (; pointer < array.length; pointer++) {
            switch (array[pointer]) {
                case '-': 
                    // allows negative number
                    if ((value != null) || (currentValue.length() > 0)) {
                        value = checkCurrentValue(value);
                        // Steps back so that the caller's loop increment lands on this operator
                        // again and handles it.
                        pointer--;
                        return value;
                    } else {
                        currentValue.append(array[pointer]);
                    }
                    break;
                case '*':
                case '/':
                case '+':
                    value = checkCurrentValue(value);
                    pointer--;
                    return value;
                case '$':
                    return extractData(array);
                case '(':
                    bloco++;
                    value = extractValue(array);
                    bloco--;
                    break;
                // The closing parenthesis is consumed here, so the caller resumes after it.
                case ')':
                    value = checkCurrentValue(value);
                    return value;
                default:
                    currentValue.append(array[pointer]);
            }
        }

        value = checkCurrentValue(value);

        return value;
    }

    /**
     * Replaces value only when literal text is pending, so a value from a placeholder or block
     * passes through unchanged. Text such as "1.2.3", or letters outside ${}, makes parseDouble
     * throw NumberFormatException.
     */
    private IndexedValue checkCurrentValue(IndexedValue value) {
        if (currentValue.length() > 0) {
            value = IndexedValue.create(dataSet.getIndexes());
            value.setPlainValue(Double.parseDouble(currentValue.toString()));
            currentValue = new StringBuilder();
        }
        return value;
    }
}
