package com.mivorio.dev518376.app526586;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over the gallery's asset photos, with caption toggling, set-as-wallpaper and
 * share. The activity registers itself as the pager's listener in onCreate.
 */
public class Gallery72233_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
		PhotoViewPager pager;
		PhotoPagerAdapter adapter;

		int selectedIndex = -1;
		
		
		private boolean restoreIndexFromIntent = true; // If false, start from the first image every time
		
		/**
		 * Read once when the activity is constructed. When false, the wallpaper items are left out
		 * of both menus and setAsWallpaper and setPictureAs do nothing.
		 */
		private boolean wallpaperSupported = !DeviceFlags.isWallpaperRestricted();

		private boolean shareEnabled = true;

		private boolean captionsDefault = false;

		private static final int STORAGE_PERMISSION_REQUEST_CODE = 2;

		private int storagePermissionRequestCode;
		
		/**
		 * One instance is registered in onCreate and the same one is unregistered in onDestroy.
		 * Replacing it would make the unregister call fail.
		 */
		private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
		/**
		 * Set just before WallpaperManager.setStream and cleared on IOException or by the
		 * receiver. Any wallpaper-changed broadcast while it is set shows the success toast once.
		 */
		private boolean wallpaperSetPending = false;

		// Track what caption state should be
		private boolean captionsVisible = captionsDefault;

		/**
		 * Each fragment is given this value. It stays null until onCreate assigns it, so fragments
		 * must not be created before that.
		 */
		private ImageCache imageCache = null;		
		
		// We are using fragments so we can keep them alive and set the state of the caption at any time
		// as opposed to doing it in the Photo Viewer Fragment
		public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
		{
				// Use WeakReferences for our fragments in the adapter
				// so that when a fragment is destroyed the WeakReference is destroyed
				// as well
				Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

				@Override
				public Fragment getItem(int position)
				{
						Resources resources = getResources();
						if (resources != null)
						{
								// All three arrays are indexed by the same position. Titles and
								// captions must be at least as long as photo_files, or this throws
								// ArrayIndexOutOfBoundsException.
								String[] photoFiles = resources.getStringArray(R.array.Gallery72233_photo_files);
								String[] photoTitles = resources.getStringArray(R.array.Gallery72233_photo_titles);
								String[] photoCaptions = resources.getStringArray(R.array.Gallery72233_photo_captions);

								if (photoFiles == null || photoTitles == null || photoCaptions == null)
										return null;

								// This prefix must match the one in getPhotoAssetPath, so that the
								// page shown and the file exported or shared are the same asset.
								return PhotoViewerFragment.newInstance("Gallery72233/gallery_0/" + photoFiles[position],
										photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
						}
						else
								return null;
				}

				@Override
				public int getCount()
				{
						// The page count comes from photo_files alone.
						String[] photoFiles = getResources().getStringArray(R.array.Gallery72233_photo_files);
						return photoFiles.length;
				}

				// Required to make the FragmentStatePagerAdapter behave like the FragmentPagerAdapter
				// as it (rather stupidly) destroys the fragment when it's out of view.
				// In order to make the caption state work, we need to keep the fragment instance
				// alive.
				@Override
				public Object instantiateItem(ViewGroup container, int position)
				{
						// Returns the fragment still held for this position, or makes a new one
						// through getItem. The cast assumes getItem only yields
						// PhotoViewerFragment.
						Object obj = super.instantiateItem(container, position);
						if (obj != null)
						{
								PhotoViewerFragment fragment = ((PhotoViewerFragment) obj);

								// Save the fragment reference in our Map
								WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
								// Clear the stale reference before replacing it. Map entries are
								// never removed, so the map holds at most getCount() keys.
								if (fragmentRef != null)
										fragmentRef.clear();
								fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
						}
						return obj;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object)
				{
						super.destroyItem(container, position, object);
						// The key stays in the map with a cleared reference. toggleCaptions then
						// gets null for it and skips it.
						WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
						if (fragmentRef != null)
								fragmentRef.clear();
				}

				public PhotoPagerAdapter(FragmentManager fm)
				{
						super(fm);
				}
		}

		@Override
		protected String getActivityTitleForAnalytics()
		{
				return getString(R.string.Gallery72233_activity_title);
		}

		@Override
		protected String getActivityTypeForAnalytics()
		{
				return "Photo";
		}

		@Override
		protected boolean isDetailActivity()
		{
				return true;
		}
		
		@Override
		protected boolean isToolbarEnabled() { return true; }
		
		@Override
		protected boolean isParentReachable() { return parentReachability.isReachable(this, "material"); }
		private static MivorioActivity.ParentReachability parentReachability = new MivorioActivity.ParentReachability();
		
    @Override
    protected boolean getHandleCustomWindowColor() { return false; }
		

		
		@Override
		protected int getDetailOverridesResId()
		{
				int resId = super.getDetailOverridesResId();
				// Unpinned detail styles become their pinned counterparts. Any other style passes
				// through unchanged.
				if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
						resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
				else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
						resId = R.style.DetailOverrides_PinnedNoImage;
				return resId;
		}

		@Override
		protected void setContentView()
		{
			setContentView(R.layout.photo_main);
		}

		@Override
		public String[] getParentClassNamesArray()
		{
			return getResources().getStringArray(R.array.activity_000_classes);
		}


		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
				// Inflate the menu items for use in the action bar
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.photo_viewer_options_menu, menu);

				if (menu != null)
				{
						// Remove captions menu item if captions are off
						if (!captionsDefault)
								menu.removeItem(R.id.captions);

						// Remove "set as wallpaper" menu item
						if (!wallpaperSupported)
								menu.removeItem(R.id.set_as_wallpaper);
				}
				if (shareEnabled)
				{
						// The share item is added here rather than inflated, with id R.id.share so
						// that onOptionsItemSelected routes it.
						MenuItem shareMenu = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
						if (shareMenu != null)
						{
								// Material design icon
								shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
								shareMenu.setIcon(R.drawable.ic_share_black_24dp);
						}
				}

				return super.onCreateOptionsMenu(menu);
		}

		/**
		 * Called only after ensureStoragePermission has seen the permission granted, either
		 * directly or from onRequestPermissionsResult.
		 */
		private void setAsWallpaper(int position)
		{
				if (wallpaperSupported)
				{
						// Before Android 2.3 (API 9) set the wallpaper directly unless "set as" is preferred
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
						{
								if (WallpaperFallback.useSetAs())	{
									setPictureAs(position);
								} else {
									String filename = getPhotoAssetPath(position);
									if (filename != "")
									{
											// Set the wallpaper through the WallpaperManager
											try (InputStream imageStream = getResources().getAssets().open(filename))
											{
													wallpaperSetPending = true;
													WallpaperManager wpManager = WallpaperManager.getInstance(this);
													wpManager.setStream(imageStream);

													// Analytics
													// Two events: one labelled with the asset path, one
													// without a label.
													Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper", filename);
													Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper");
											}
											catch (IOException e)
											{
													// Snap! No wallpaper for you.
													wallpaperSetPending = false;
													Toast
														.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
								}
						}
						else  
						{
								// Package as a temporary file in the Pictures folder
								setPictureAs(position);
						}
				}
		}

		private void setPictureAs(int position)
		{
				// Copies the asset into public Pictures, resolves a MediaStore content Uri for it,
				// and offers it through an ACTION_ATTACH_DATA chooser.
				if (wallpaperSupported)
				{
						// We copy the asset into the Pictures directory so we can pass back a content Uri
						// so that the Gallery (and other image apps) will display the image selector properly
						String srcFile = getPhotoAssetPath(position);
						if (srcFile != "")
						{
								// forWallpaper is always true here because of the enclosing check.
								// The copy is named wallpaper.<ext>, for example wallpaper.png,
								// then wallpaper1.png.
								Uri fileUri = exportPhotoToPictures(position, wallpaperSupported);
								if (fileUri == null)
								{
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										return;
								}
								// Look up or register the exported image in the media store
								File mediaFile = new File(fileUri.getPath());
								Uri srcUri = findOrInsertMediaUri(this, mediaFile);

								if (srcUri != null)
								{
										Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
										intent.setDataAndType(srcUri, "image/*");
										intent.putExtra("mimeType", "image/*");

										// Lets the receiving app open the content Uri.
										intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

										Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title)
										);

										// Start the chooser in a new task
										chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

										Analytics.trackEvent(getActivityTypeForAnalytics(), "Set picture as", srcFile);
										Analytics.trackEvent(getActivityTypeForAnalytics(), "Set picture as");

										try
										{
												// If nothing handles the chooser, WallpaperFallback
												// is used when available. Otherwise the wallpaper is
												// set directly from the asset.
												startActivity(chooser);
										}
										catch (ActivityNotFoundException e)
										{
												if (WallpaperFallback.isAvailable())
														WallpaperFallback.show(this);
												else try
												{
												
														// Fall back on setting the wallpaper through the WallpaperManager
														String filename = getPhotoAssetPath(position);
														if (filename != "")
														{
																try (InputStream imageStream = getResources().getAssets().open(filename))
																{
																		// Set wallpaper
																		wallpaperSetPending = true;
																		WallpaperManager wpManager = WallpaperManager.getInstance(this);
																		wpManager.setStream(imageStream);
														
																		// Analytics
																		Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper", filename);
																		Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper");
																}
																catch (IOException ioex)
																{
																		// no joy
																		wallpaperSetPending = false;
																		Toast
																			.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
																}
														}
												}
												catch (NullPointerException e2) {/* No need to do anything */}
											}										
								}
						}
				}
		}

		// Create or return a working Uri for existing media if we can find it
		private static Uri findOrInsertMediaUri(Context context, File file)
		{
				String path = file.getAbsolutePath();
				String[] projection = new String[]{BaseColumns._ID};
				ContentResolver contentResolver = context.getContentResolver();
				Cursor cursor = contentResolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection,
					MediaStore.Images.Media.DATA + "=? ",
					new String[] {path}, null);
				try
				{
						if (cursor != null && cursor.moveToFirst())
						{
								int index = cursor.getColumnIndex(BaseColumns._ID);
								int id = cursor.getInt(index);
								Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								return Uri.withAppendedPath(baseUri, String.valueOf(id));
						}
						else if (file.exists())
						{
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, path);
								return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						else
								return null;
				}
				finally
				{
						if (cursor != null)
								cursor.close();
				}
		}

		private static String uniqueFilePath(String basePath, String fileName, String extension)
		{
				String uniqueName = fileName + extension;
				File file = new File(basePath, uniqueName);

				int uniqueSuffix = 0;
				while (file.exists())
				{
						uniqueSuffix++;
						uniqueName = fileName + uniqueSuffix + extension;
						file = new File(basePath, uniqueName);
				}
				return "file://" + basePath + File.separator + uniqueName;
		}

		//noinspection deprecation
		private Uri exportPhotoToPictures(int position, boolean forWallpaper)
		{
				// Copy the asset into a "Mermaid Wallpapers" sub-folder of the Pictures folder

				Uri contentUri = null;

				String fileName = getPhotoAssetPath(position);
				if (fileName == "")
					return null;
				// Parsed only to take the last segment: Gallery72233/gallery_0/beach.jpg gives
				// beach.jpg.
				Uri fileUri = Uri.parse(fileName);			

				if (fileUri == null)
					return null;

				String filename = fileUri.getLastPathSegment();

				String name = "image";
				String extension = ".jpg";

				if (filename != null && !"".equals(filename))
				{
						name = filename;
						// Keeps the last dot and everything after it (".jpg"). A name with no dot
						// makes substring(-1) throw StringIndexOutOfBoundsException.
						extension = filename.substring(filename.lastIndexOf("."));
				}

				if (forWallpaper)
				{
						if (filename != null && !"".equals(filename))
						{
								name = "wallpaper";
								extension = filename.substring(filename.lastIndexOf("."));
						}
						else
						{
								name = "wallpaper";
								extension = ".jpg";
						}
				}

				File storageDir;
				// Both branches end in the same Mermaid Wallpapers subfolder of Pictures.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
						// Put our saved images in a subfolder of the Pictures directory
						storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mermaid Wallpapers");
				}
				else
				{
						storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
																	+ File.separator + "Mermaid Wallpapers");
				}
				if (!storageDir.exists())
				{
						storageDir.mkdirs();
				}

				File photoFile = null;
				String storagePath = storageDir.getAbsolutePath();
				if (storagePath != null)
				{
						storagePath = uniqueFilePath(storagePath, name, extension);
				}

				if (storagePath != null)
						contentUri = Uri.parse(storagePath);

				if (contentUri != null)
						photoFile = new File(contentUri.getPath());

				if (photoFile != null)
				{
						try
						{
								String filePath = getPhotoAssetPath(position);
								if (filePath != "")
								{
										// AssetManager.openFd works only for assets stored
										// uncompressed in the APK. A compressed asset throws
										// FileNotFoundException here, while the direct wallpaper
										// path uses open() and works either way.
										copyAssetToFile(getResources().getAssets().openFd(filePath), photoFile);
										// Tell the media scanner about the new file so that it is
										// immediately available to the user.
										// Scans the new file so that findOrInsertMediaUri and
										// other apps can see it.
										Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
										sendBroadcast(intent);
								}
						}
						catch (IOException e)
						{
								// Unable to create file
								e.printStackTrace();
								return null;
						}
				}
				return contentUri;
		}

		/**
		 * Copies in 8 KB chunks. The exception is logged and rethrown, and both streams are closed
		 * in finally.
		 */
		private static void copyAssetToFile(AssetFileDescriptor inFileDescriptor, File outFile) throws IOException
		{
				InputStream in = null;
				OutputStream out = null;
				try
				{
						in = new BufferedInputStream(inFileDescriptor.createInputStream());
						out = new BufferedOutputStream(new FileOutputStream(outFile));

						byte[] buf = new byte[8192];
						int len;
						while ((len = in.read(buf)) != -1)
						{
								out.write(buf, 0, len);
						}
				}
				catch (IOException e)
				{
						e.printStackTrace();
						throw e;
				}
				finally
				{
						try
						{
								if (in != null) in.close();
								if (out != null) out.close();
						}
						catch (IOException e)
						{
								e.printStackTrace();
								throw e;
						}
				}
		}

		/* Wallpaper */
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// Handle item selection
			switch (item.getItemId())
			{
					case R.id.set_as_wallpaper:
							// Wallpaper goes through the permission check first; the wallpaper is
							// set either right away or once the permission result arrives.
							ensureStoragePermission();
							return true;
					case R.id.share:
							Intent shareChooser = createShareChooser(pager.getCurrentItem());
							if (shareChooser != null)
									startActivity(shareChooser);
							return true;
					case R.id.captions:
							toggleCaptions();
							return true;
					default:
							return super.onOptionsItemSelected(item);
			}
		}

	/**
	 * Only the current page changes at once (immediate true). Other live fragments get the new
	 * state without the immediate flag. Fragments that were destroyed pick up captionsVisible from
	 * getItem when they are recreated.
	 */
	private void toggleCaptions()
	{
			// Toggle
			captionsVisible = !captionsVisible;

			// Toggle just the caption frame of the current item
			int position = pager.getCurrentItem();

			// Show/hide this one immediately
			updateFragmentAt(position, captionsVisible, true);

			// Store what we want captions to be if we flip to a new page
			for (int i = 0; i < adapter.getCount(); i++)
			{
					Fragment fragment = null;
					WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
					if (fragmentRef != null)
						fragment = fragmentRef.get();
					PhotoViewerFragment frag = ((PhotoViewerFragment) fragment);
					// Skip the one we already toggled
					if (i == position)
						continue;
					else if (frag != null)
						frag.setCaptionsEnabled(captionsVisible, false);
			}
	}

		private void updateFragmentAt(int position, boolean enabled, boolean immediate)
		{
				// Pass on to fragment to prevent flicker
				// Out-of-range positions are ignored. On the last page, the caller's position + 1
				// equals getCount() and lands here.
				if (position < 0 || position >= adapter.getCount())
				{
						return;
				}
				// instantiateItem serves as a lookup. It returns the held fragment or creates one,
				// and refreshes its weak reference.
				PhotoViewerFragment currentFragment = ((PhotoViewerFragment) adapter.instantiateItem(pager, position));
				if (currentFragment != null)
					currentFragment.setCaptionsEnabled(enabled, immediate);
		}

		private void ensureStoragePermission()
		{
				// The rationale dialog requests with this field, while the direct path uses the
				// constant. onRequestPermissionsResult matches only the constant, so the two must
				// stay equal.
				storagePermissionRequestCode = STORAGE_PERMISSION_REQUEST_CODE;

				if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED)
				{
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE))
					{
						// Show an explanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.
						showPermissionRationale(getString(R.string.file_save_permission_request),
							new DialogInterface.OnClickListener()
							{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
											if (which == DialogInterface.BUTTON_POSITIVE)
											{
													ActivityCompat.requestPermissions(Gallery72233_Content.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														storagePermissionRequestCode);
											}
									}
							});
					}
					else
					{
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							STORAGE_PERMISSION_REQUEST_CODE);
						
						// STORAGE_PERMISSION_REQUEST_CODE is an
						// app-defined int constant. The callback method gets the
						// result of the request.
					}
				}
				else
				{
						setAsWallpaper(pager.getCurrentItem());
				}
		}

		private void showPermissionRationale(String text, DialogInterface.OnClickListener onPositiveButtonClick)
		{
				// The same listener is passed twice. Its BUTTON_POSITIVE check means only that
				// button requests the permission.
				new AlertDialog.Builder(this)
						.setMessage(text)
						.setPositiveButton(android.R.string.ok, onPositiveButtonClick)
						.setNegativeButton(android.R.string.cancel, onPositiveButtonClick)
						.create()
						.show();
		}
		
		// Share
		private Intent buildShareIntent(int position)
		{
				Intent shareIntent = null;
				if (shareEnabled)
				{
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*"); // Share only images for this flavor

						String fileName = getPhotoAssetPath(position);
						if (fileName != "")
						{
								// Get file extension
								String extension = fileName.substring(fileName.lastIndexOf("."));
								// Copy the asset to a timestamped file in private storage
								String outputFileName = System.currentTimeMillis() + extension;
								File outputFile = new File(getFilesDir(), outputFileName);

								try
								{
										byte[] assetData = new byte[1024];
										try (InputStream assetStream = getAssets().open(fileName);
												FileOutputStream outputStream = new FileOutputStream(outputFile))
										{
												int read;
												while ((read = assetStream.read(assetData, 0, 1024)) > 0)
														outputStream.write(assetData, 0, read);
										}
										// getUriForFile requires this authority to match the
										// authority declared for the provider.
										Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outputFile);
										// Attach stream
										shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
										return shareIntent;
								}
								catch (Exception e)
								{
										// Return null
										return null;
								}
						}
				}
				return null;
		}

		private Intent createShareChooser(int position)
		{
				if (shareEnabled)
				{
						Intent shareIntent = buildShareIntent(position);
						if (shareIntent != null)
								return Intent.createChooser(shareIntent, getString(R.string.share_using));
				}

				return null;
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo)
		{
				super.onCreateContextMenu(menu, v, menuInfo);
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// The context menu items are told apart by group id (1 wallpaper, 3 share); every
				// item id is 0.
				if (wallpaperSupported)
					menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
		
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
			int position = pager.getCurrentItem();
			if (position == -1)
					return super.onContextItemSelected(item);
			switch (item.getGroupId())
			{
					case 1:
							if (wallpaperSupported)
									ensureStoragePermission();
							break;
					// Group 2 is accepted and consumed, but nothing is done for it.
					case 2:
							break;
					case 3:

							// Share image
						
						if (shareEnabled)
						{
								Intent shareIntent = createShareChooser(position);
								if (shareIntent != null)
										startActivity(shareIntent);
						}
							break;
					default:
							return super.onContextItemSelected(item);
			}
			return true;
	}

		@Override
		public void onRequestPermissionsResult(int requestCode,
																					 String permissions[],
																					 int[] grantResults)
		{
				switch (requestCode)
				{
						case STORAGE_PERMISSION_REQUEST_CODE:
								// If request is cancelled, the result arrays are empty.
								if (grantResults.length > 0
									  && grantResults[0] == PackageManager.PERMISSION_GRANTED)
								{
										// Only one permission is requested, so only the first
										// result is checked.
										setAsWallpaper(pager.getCurrentItem());
								}
								break;
						default:
								super.onRequestPermissionsResult(requestCode, permissions, grantResults);
								break;
				}
		}

		private String getPhotoAssetPath(int position)
		{
				// Return the path for the asset
				Resources resources = getResources();
				String[] photoFiles = resources.getStringArray(R.array.Gallery72233_photo_files);

				if (position < 0 || position >= photoFiles.length || photoFiles[position] == "")
						return "";
				else
						return "Gallery72233/gallery_0/" + photoFiles[position];
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();

			// Unregister
			unregisterReceiver(wallpaperChangeReceiver);
		}

		/**
		 * Same key as in onSaveInstanceState and onCreate. A missing key defaults to true here.
		 */
		@Override
		protected void onRestoreInstanceState(Bundle outState)
		{
				if (outState != null)
				{
						captionsVisible = outState.getBoolean("CaptionState", true);
				}
				super.onRestoreInstanceState(outState);
		}
		
		@Override
		public void onBackPressed()
		{
				super.onBackPressed();
		}

		@Override
		public void onPause()
		{
			super.onPause();
		}

		@Override
		public void onResume()
		{
				super.onResume();
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState)
		{
				super.onSaveInstanceState(outState);
				if (outState != null)
				{
						outState.putBoolean("CaptionState", captionsVisible);
				}
		}

		@Override
		public void onStart()
		{
				super.onStart();
		}

		@Override
		public void onStop()
		{
				super.onStop();
		}

		final class WallpaperChangeReceiver extends BroadcastReceiver
		{
				        @Override
				        public void onReceive(Context context, Intent intent)
				        {
					          // The flag is cleared after the first broadcast, so one pending set
					          // shows at most one toast.
					          if (wallpaperSetPending)
					          {
						            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
						            wallpaperSetPending = false;
					          }
				        }
		}

		@Override
		public final void onPageScrollStateChanged(int state)
		{
		}

		/**
		 * Updates the page at position and the one after it, so both carry the current caption
		 * state.
		 */
		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			// Pass on to fragments to prevent flicker
			updateFragmentAt(position, captionsVisible, false);
			updateFragmentAt(position + 1, captionsVisible, false);	
		}

		@Override
		public final void onPageSelected(int position)
		{
			pager.touchTarget = null; // Clear the state kept for the previous page
			updateFragmentAt(position, captionsVisible, false);
		}

		@Override
		public void onDelayedAdLoad()
		{
				super.onDelayedAdLoad();

				// Load ad
				AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdSettings.CONTENT);

		}
		
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
				super.onCreate(savedInstanceState);


				setToolbarTitle(R.string.Gallery72233_activity_title);

				// Remember captions should be showing (Needed to remember page change)
				captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault ;
				// Must run before setAdapter, because getItem passes this to every fragment.
				imageCache = ImageCache.getInstance(this);

				// Register receiver
				IntentFilter changeFilter = new IntentFilter();
				changeFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
				registerReceiver(wallpaperChangeReceiver, changeFilter);

				// Instantiate a ViewPager
				adapter = new PhotoPagerAdapter(getSupportFragmentManager());
				pager = findViewById(R.id.pager);

				// Adjust offscreen page spacing for different device densities by setting a fixed margin in dp
				int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

				pager.setPageMargin(margin);

				// Set the Adapter
				pager.setAdapter(adapter);

				// Let the Pager know who to call onPageScrolled, etc methods
				pager.setOnPageChangeListener(this);


				if (restoreIndexFromIntent)
				{
						Bundle extras = getIntent().getExtras();
						final int defaultIndex = -1;
						// A missing extra or -1 leaves the pager on the first page.
						int selectedIndex = (extras != null) ? extras.getInt("index_position", defaultIndex) : defaultIndex;
						if (selectedIndex != defaultIndex)
								pager.setCurrentItem(selectedIndex, false);
				}
				
				// Set content ads
				AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdSettings.CONTENT);
				
				
		}
}
