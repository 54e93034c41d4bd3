package com.belrifen.antara.base;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Objeto singleton que servirá para armazenar informações de controle de chaves que irão bloquear
 * a execução do mesmo processo mais de uma vez por usuário, com a mesma origem.
 *
 * O controle é feito através de um HashSet que verificará se os objetos internos são iguais
 * ou não. A regra para controle desta informação é a implementação do hascode e equals dentro de cada
 * objeto chave.
 *
 * <p>O ideal é criar uma regra de verificação por chave, e deve ser escolhido cuidadosamente o que será o
 * valor de controle que identificará se será permitido a maneira de múltiplas conexões ou não - se não quiser
 * permitir várias vezes a mesmo processo pelo mesmo user, deve utilizar a identificação user+klass, por exemplo.
 * Se puder permitir de outra forma o user1 executar o processo 1, 2 e depois novamente 1,  substitua a identificação
 * key por uma informação de sessão (navegador) e a klass.
 *
 * @see Key
 */
@AntaraService
public class UniqueSessionService {

	/**
	 * Static, so every instance of the service shares one set of keys; HashSet is not
	 * synchronized.
	 */
	protected static final HashSet<Key> sessions = new HashSet<Key>();
	
	public void remove(Key key){
		if(key == null){
			throw new BusinessRuleException("CHAVE_INVALIDA",true);
		}
		
		// Removing a key that is not present does nothing, so calling remove twice is harmless.
		synchronized(sessions) {
			if(sessions.contains(key)) {
				sessions.remove(key);
			}
		}
	}
	
	public void add(Key key) {
		this.add(key, true);
	}
	/**
	 * Se o objeto chave já existir e containsKeyThrowsException verdadeiro, lança exception
	 * @param key
	 * @param containsKeyThrowsException 
	 */
	public void add(Key key, boolean containsKeyThrowsException) {
		if(key == null){
			throw new BusinessRuleException("CHAVE_INVALIDA",true);
		}
		// With the flag false a duplicate is silently ignored and the set keeps the key already
		// stored.
		synchronized(sessions) {
		if(sessions.contains(key) && containsKeyThrowsException) {
			throw new BusinessRuleException(key.msgUniqueKeyException());
		
		}
		if(!sessions.contains(key)) {
			sessions.add(key);
		}
		}
	}
	
	public boolean contains(Key key) {
		if(key == null){
			return false;
		}
		
		synchronized(sessions) {
			return sessions.contains(key);
		}
	}
	
	public void contaisException(Key key) {
		throw new BusinessRuleException();
	}

	/**
	 * Returns a copy, so callers can iterate or change the list without touching the shared set.
	 */
	public List<Key> getAllSessions() {
		synchronized(sessions) {
			return new ArrayList<Key>(sessions);
		}
	}
	
	/**
	 * Matches on getId only, ignoring user and equals, so a key with the same id from another user
	 * also blocks.
	 */
	public void validationUse(Key key){
		synchronized(sessions) {
		Iterator<Key> iterator = sessions.iterator();
		
		while(iterator.hasNext()){
			Key currentKey = iterator.next();
			if(currentKey.getId().equals(key.getId())){
				throw new BusinessRuleException(currentKey.msgUniqueKeyException());
			}
		}
		}
	}
	
	/**
	 * Monta uma lista com todos as sessions ativas para o nmUsuario requisitado.
	 * @param nmUsuario
	 * @return
	 */
	public List<Key> getSessions(String nmUsuario){
		List<Key> toReturn = new ArrayList<Key>();		 
		
		// Iterates over a copy, so the loop does not walk the shared set directly; a null
		// nmUsuario throws NullPointerException.
		List<Key> listSessions;
		synchronized(sessions) {
			listSessions = new ArrayList<Key>(sessions);
		}
		for(Key k : listSessions){
			if(nmUsuario.equals(k.getUser())){
				toReturn.add(k);
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Removes through the iterator, which is the only way to delete while iterating a HashSet
	 * without ConcurrentModificationException.
	 */
	public void removeAll(String nmUsuario){
		synchronized(sessions) {
		Iterator<Key> iterator = sessions.iterator();
		
		while(iterator.hasNext()){
			Key key = iterator.next();			
			if(nmUsuario.equals(key.getUser())){
				iterator.remove();
			}
			
		}
		}
	}
}
