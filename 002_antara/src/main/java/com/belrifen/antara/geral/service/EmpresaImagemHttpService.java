/*
 * Serves a company's image as PNG over HTTP GET at /empresa/{cdEmpresa}/imagem/. It loads the
 * company by code through EmpresaBO and gets the stored bytes from EmpresaImagemService. It then
 * redraws them into an ARGB image that ImageIO encodes as PNG, so the response is PNG whatever
 * format was stored.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.annotation.Resource;
import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.swing.ImageIcon;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@AntaraService
@Controller
public class EmpresaImagemHttpService {

	@Resource
	private EmpresaImagemService empresaImagemService;

	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;

	@RequestMapping(value = "/empresa/{cdEmpresa}/imagem/", method = RequestMethod.GET)
	public void loadImagemEmpresa(@PathVariable(value = "cdEmpresa") Integer cdEmpresa, HttpServletResponse response) throws IOException {

		Empresa empresaLogada = empresaBO.get(cdEmpresa);

		ImageIcon imagemCliente = null;

		try {
			// A NullPointerException from the lookup or decoding is caught and logged, which
			// leaves imagemCliente null so the fallback below applies.
			byte[] loadImageFrom = empresaImagemService.loadImageFrom(empresaLogada);
			if (null != loadImageFrom) {
				imagemCliente = new ImageIcon(loadImageFrom);
			}
		} catch (NullPointerException e) {
			System.out.println("[ACMESOFT] Empresa logada sem empresaImagem ou imagem sem tamanho compativel.");
		}

		// With no usable image, the response is a blank, fully transparent 100 by 100 image
		// instead of an error.
		if (null == imagemCliente) {
			BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB_PRE);
			imagemCliente = new ImageIcon(img);
		}

		// create a buffered image
		final BufferedImage copy = new BufferedImage(imagemCliente.getIconWidth(), imagemCliente.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		// get a graphic from the buffered image
		Graphics g2d = copy.getGraphics();
		// draw the image on the graphic
		g2d.drawImage(imagemCliente.getImage(), 0, 0, imagemCliente.getImageObserver());
		// create output stream
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		ImageIO.write(copy, "PNG", os);

		// An Expires date of 0 marks the response as already expired, so clients fetch the image
		// again rather than reuse a cached copy.
		response.setDateHeader("Expires", 0);
		response.setContentType("image/png");

		ServletOutputStream responseOutputStream = response.getOutputStream();
		responseOutputStream.write(os.toByteArray());
		responseOutputStream.flush();
		responseOutputStream.close();

	}
}
