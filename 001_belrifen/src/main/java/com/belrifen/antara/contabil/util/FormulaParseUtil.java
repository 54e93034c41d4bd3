/*
 * Pulls ${...} placeholders out of formula text and uses them to prune candidate identifiers and
 * to block removals. filter drops candidates that have no identifier, that equal the edited
 * identifier, or whose formula leads back to it through a chain of references.
 * hasCircularReference walks that chain with a visited set keyed by object identity.
 * validateRemove scans each formula of a FormulaRemoveObject and throws a BusinessRuleException
 * naming the first formula that refers to an identifier being removed.
 */
package com.belrifen.antara.contabil.util;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class FormulaParseUtil {
	
	public static List<String> getListValuesFormula(String txFormula) {
		// The group is non-greedy, so "${a}+${b}" yields [a, b] rather than one match spanning
		// both; a repeated name is kept once per occurrence.
		Pattern p = Pattern.compile("\\$\\{(.*?)\\}");
		Matcher matcher = p.matcher(txFormula);
		List<String> list = new ArrayList<>();
		while (matcher.find())
		{
			list.add(matcher.group(1));
		}
		return list;
	}
	
	public static void filter(List<? extends FormulaIdentifier> list, FormulaIdentifier formulaIdentifier) {
		list.removeIf(item -> {
			boolean identifierIsNull = item.getIdentifier() == null;
			boolean isSameRegister = item.getIdentifier() != null && item.getIdentifier().equals(formulaIdentifier.getIdentifier());
			// This check runs for every item, even one already rejected by the two tests above.
			boolean hasCircularReference = hasCircularReference(item, formulaIdentifier.getIdentifier(), list);
			return identifierIsNull || isSameRegister || hasCircularReference;
		});
	}

	public static boolean hasCircularReference(FormulaIdentifier item, String identifier, List<? extends FormulaIdentifier> referenceList) {
		// The visited set compares by reference, so each object is expanded at most once per call,
		// and cycles that do not involve the target still end.
		return hasCircularReference(item, identifier, referenceList, Collections.newSetFromMap(new IdentityHashMap<>()));
	}

	private static boolean hasCircularReference(FormulaIdentifier item, String identifier, List<? extends FormulaIdentifier> referenceList, Set<FormulaIdentifier> visited) {
		if (item instanceof FormulaValue && visited.add(item)) {
			FormulaValue formulaValueItem = (FormulaValue) item;
			if(StringUtils.isNotEmpty(formulaValueItem.getTxFormula())) {
				List<String> list = getListValuesFormula(formulaValueItem.getTxFormula());
				return referenceList.stream().anyMatch(reference -> {
					boolean existsReference = list.contains(reference.getIdentifier());
					// existsReference can only be true for a non-null identifier, because regex
					// groups are never null; the reference counts if it is the target or,
					// recursively, leads back to it.
					return existsReference && (reference.getIdentifier().equals(identifier)
							|| hasCircularReference(reference, identifier, referenceList, visited));
				});
			}
		}
		return false;
	}

	/**
	 * Returns true only when no formula refers to any of the identifiers; otherwise the first
	 * match ends the scan with an exception.
	 */
	public static <T> boolean validateRemove(FormulaRemoveObject<T> formulaRemove, List<FormulaIdentifier> identifiersToRemove) {
		for (T item : formulaRemove.formulas()) {
			String extractFormula = formulaRemove.extractFormula(item);
			if(StringUtils.isNotEmpty(extractFormula)) {
				List<String> values = getListValuesFormula(extractFormula);
				identifiersToRemove.forEach(identifier -> {
					if(values.contains(identifier.getIdentifier())) {
						Message message = I18nMessage.create().concatI18n("NAO_PODE_SER_EXCLUIDO_POIS_ESTA_VINCULADO_A")
								.concat(" Formula - ").concat(formulaRemove.extractName(item));
						throw new BusinessRuleException(message.end());
					}
				});
			}
		}
		return true;
	}
	
}
