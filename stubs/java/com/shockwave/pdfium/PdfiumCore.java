/*
 * Stand-in for the PdfiumAndroid library (native PDFium, not loadable on the JVM): hands the work on
 * to Apache PDFBox. It opens the document from the file descriptor, gives page sizes in PDF points
 * (rotation applied) and renders a page into the Android Bitmap given. Only the members the app's
 * PapersImageServiceImpl and DocumentPageView call.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /**
     * Reads the whole file from the descriptor's start; the document keeps the descriptor, and
     * closeDocument closes both.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        in.getChannel().position(0);
        byte[] bytes = in.readAllBytes();
        return new PdfDocument(Loader.loadPDF(bytes, password), fd);
    }

    /**
     * Fails with IndexOutOfBoundsException for a page the document does not have.
     */
    public void openPage(PdfDocument doc, int pageIndex) {
        doc.mDocument.getPage(pageIndex);
    }

    public int getPageWidth(PdfDocument doc, int index) {
        PDPage page = doc.mDocument.getPage(index);
        PDRectangle box = page.getCropBox();
        return Math.round(page.getRotation() % 180 == 0 ? box.getWidth() : box.getHeight());
    }

    public int getPageHeight(PdfDocument doc, int index) {
        PDPage page = doc.mDocument.getPage(index);
        PDRectangle box = page.getCropBox();
        return Math.round(page.getRotation() % 180 == 0 ? box.getHeight() : box.getWidth());
    }

    /**
     * Draws the page stretched to drawSizeX x drawSizeY, on white, with its top left corner at
     * (startX, startY) of the bitmap; what falls outside the bitmap is cut off. A page PDFBox
     * cannot read fails with IOException.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY)
            throws IOException {
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // PDFBox clears the page area with the background colour before drawing
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, drawSizeX, drawSizeY);
        try {
            doc.mRenderer.renderPageToGraphics(pageIndex, g,
                    drawSizeX / (float) getPageWidth(doc, pageIndex), drawSizeY / (float) getPageHeight(doc, pageIndex));
        } finally {
            g.dispose();
        }
        int x0 = Math.max(startX, 0);
        int y0 = Math.max(startY, 0);
        int width = Math.min(startX + drawSizeX, bitmap.getWidth()) - x0;
        int height = Math.min(startY + drawSizeY, bitmap.getHeight()) - y0;
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] pixels = image.getRGB(x0 - startX, y0 - startY, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, x0, y0, width, height);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.mDocument.close();
            doc.mFd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
