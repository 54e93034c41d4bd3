/*
 * Persists OperacaoObservacao records whose txUrl must point to a readable image within size
 * limits, and loads them either all or by example.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoObservacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

@AntaraService
public class OperacaoObservacaoDAOImpl implements OperacaoObservacaoDAO {

	@Resource
	DaoManager dao;
	
	@Override
	public void save(OperacaoObservacao bean) {
		// validaImagem either returns true or throws, so only beans that pass it are saved.
		if (validaImagem(bean)) {
			dao.save(bean);
		}
	}

	private boolean validaImagem(OperacaoObservacao bean) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(new URL(bean.getTxUrl()));
		} catch (IOException e) {
			try {
				if((!bean.getTxUrl().startsWith("file")) && (!bean.getTxUrl().startsWith("FILE"))) {
				String FILE = "file:///";
				bean.setTxUrl((FILE) + bean.getTxUrl());
				}
				image = ImageIO.read(new URL(bean.getTxUrl()));
			} catch (Exception e2) {
				throw new BusinessRuleException("IMPOSSIVEL_CARREGAR_IMAGEM", true);
			}
		}
		
		// get the dimensions of the image
		int iconHeight = 0;
		int iconWidth = 0;
		if (image != null) {
			iconHeight = image.getHeight();
			iconWidth = image.getWidth();
		}
		
		// Accepts at most 150 pixels high and 950 wide: 150x950 passes, 151x100 throws.
		if((150 >= iconHeight) && ( 950 >= iconWidth)) {
			return true;
		} else {
			throw new BusinessRuleException("IMPOSSIVEL_CARREGAR_IMAGEM", true);
		}
		
	}

	@Override
	public void delete(OperacaoObservacao bean) {
		dao.delete(bean);

	}

	@Override
	public List<OperacaoObservacao> query(OperacaoObservacao bean) {
		List<OperacaoObservacao> queryByExample = new ArrayList<OperacaoObservacao>(); 
		// A null bean returns every record; any other bean serves as the example, and each result
		// and its operacao are initialized.
		if(bean == null) {
			
			queryByExample = dao.findAll(OperacaoObservacao.class);
		} else {
			queryByExample = dao.queryByExample(OperacaoObservacao.class, bean);
		}
		if(CollectionsUtil.isNotEmpty(queryByExample)) {
			for(OperacaoObservacao opob: queryByExample) {
				dao.initialize(opob);
				dao.initialize(opob.getOperacao());
			}
		}
		return queryByExample;
	}

}
