/*
 * Delegates criticality-of-operation persistence to the DAO and pairs each call with the matching
 * attachment call on FileUploadService. load reads the record and then its files, while save and
 * delete call the DAO first and the file service second, both under @AntaraTransactional.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.industrial.engenharia.dao.CriticidadeOperacaoDAO;
import com.belrifen.antara.util.FileUploadService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService("criticidadeOperacaoService")
public class CriticidadeOperacaoServiceImpl implements CriticidadeOperacaoService {

	@Resource
	private CriticidadeOperacaoDAO criticidadeOperacaoDAO;

	@Resource
	private FileUploadService fileUploadService;

	@Override
	public List<CriticidadeOperacao> query(CriticidadeOperacao example) {

		return criticidadeOperacaoDAO.query(example);
	}

	@Override
	public CriticidadeOperacao load(CriticidadeOperacao bean) {
		CriticidadeOperacao carregado = criticidadeOperacaoDAO.load(bean);
		// Files are loaded onto the object the DAO returned, not onto the incoming bean, so
		// callers must use the return value.
		fileUploadService.loadFiles(carregado);
		return carregado;
	}

	@Override
	@AntaraTransactional
	public void save(CriticidadeOperacao bean) {
		criticidadeOperacaoDAO.save(bean);
		// The record is written before its file, so the file service gets the bean after the DAO
		// call has returned.
		fileUploadService.saveFile(bean);
	}

	@Override
	@AntaraTransactional
	public void delete(CriticidadeOperacao bean) {
		criticidadeOperacaoDAO.delete(bean);
		fileUploadService.deleteFile(bean);
	}

}
