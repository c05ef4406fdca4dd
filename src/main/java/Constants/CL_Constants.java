package Constants;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Interface CL_Constants.
*/
public interface CL_Constants
{
	/** String: VERSION.
	*/
	public static final String
		VERSION = "2026.0.0",
		SOFTWARE = "EuropeSoftwares ExtractEMailMyDoc v" + VERSION
	;

	/** constants fonts.
	*/
	public static final Font
		FONT_ARIAL_PLAIN_11	= new Font ("Arial Unicode MS", Font.PLAIN, 11),
		FONT_ARIAL_PLAIN_12	= new Font ("Arial Unicode MS", Font.PLAIN, 12),
		FONT_ARIAL_PLAIN_14	= new Font ("Arial Unicode MS", Font.PLAIN, 14),
		FONT_ARIAL_PLAIN_16	= new Font ("Arial Unicode MS", Font.PLAIN, 16),

		FONT_ARIAL_BOLD_11	= new Font ("Arial Unicode MS", Font.BOLD, 11),
		FONT_ARIAL_BOLD_12	= new Font ("Arial Unicode MS", Font.BOLD, 12),
		FONT_ARIAL_BOLD_14	= new Font ("Arial Unicode MS", Font.BOLD, 14),
		FONT_ARIAL_BOLD_16	= new Font ("Arial Unicode MS", Font.BOLD, 16),
		FONT_ARIAL_BOLD_18	= new Font ("Arial Unicode MS", Font.BOLD, 18),
		FONT_ARIAL_BOLD_20	= new Font ("Arial Unicode MS", Font.BOLD, 20),
		FONT_ARIAL_BOLD_24	= new Font ("Arial Unicode MS", Font.BOLD, 24),

		FONT_COURIER_PLAIN_12	= new Font ("Courier", Font.PLAIN, 12)
	;

	/** constants Date Format.
	*/
		public static final DateFormat
			DATEFORMATHHmm				= new SimpleDateFormat ("HH:mm"),
			DATEFORMATHHmmss			= new SimpleDateFormat ("HH:mm:ss"),

			DATEFORMATyyyy				= new SimpleDateFormat ("yyyy"),
			DATEFORMATMMyyyy			= new SimpleDateFormat ("MMyyyy"),
			DATEFORMATyyyyMMdd			= new SimpleDateFormat ("yyyyMMdd"),
			DATEFORMATyyyyddMM			= new SimpleDateFormat ("yyyyddMM"),

			DATEFORMATMMddyyyy			= new SimpleDateFormat ("MM/dd/yyyy"),
			DATEFORMATddMMyyyy			= new SimpleDateFormat ("dd/MM/yyyy"),

			DATEFORMATMMddyyyyHHmm		= new SimpleDateFormat ("MM/dd/yyyy HH:mm"),
			DATEFORMATddMMyyyyHHmm		= new SimpleDateFormat ("dd/MM/yyyy HH:mm"),
			DATEFORMATMMddyyyyHHmmss	= new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss"),
			DATEFORMATddMMyyyyHHmmss	= new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss"),

			DATEFORMATyyyyMMddHHmm		= new SimpleDateFormat ("yyyyMMddHHmm"),
			DATEFORMATyyyyddMMHHmm		= new SimpleDateFormat ("yyyyddMMHHmm"),
			DATEFORMATyyyyMMddHHmmss	= new SimpleDateFormat ("yyyyMMddHHmmss"),
			DATEFORMATyyyyddMMHHmmss	= new SimpleDateFormat ("yyyyddMMHHmmss")
		;
}
