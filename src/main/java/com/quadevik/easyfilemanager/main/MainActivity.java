/*
 * Hosts the two-page file browser: a ViewPager holds a local-directory fragment at position 0 and
 * a category fragment at position 1, kept in step with a TabsBar through the tab and page
 * listeners. Fragments report user actions through onEvent, which records the tapped file in
 * selectedFile and opens an action menu, or shows and hides a loading spinner. Each show method
 * stores its dialog in a field so the matching dismiss method can close it later. Search callbacks
 * arrive through the SearchListener methods and are forwarded to handler as messages. onCreate
 * must build the listeners before initViews attaches them, and the views before the CommandManager
 * registers the fragments; onDestroy undoes that registration and stops each fragment.
 */
package com.quadevik.easyfilemanager.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quadevik.easyfilemanager.BaseFragment;
import com.quadevik.easyfilemanager.FragmentListener;
import com.quadevik.easyfilemanager.MainService;
import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.callback.IntCallback;
import com.quadevik.easyfilemanager.category.CategoryController;
import com.quadevik.easyfilemanager.category.CategoryFragment;
import com.quadevik.easyfilemanager.constants.StoragePaths;
import com.quadevik.easyfilemanager.dispatch.Dispatcher;
import com.quadevik.easyfilemanager.local.LocalFileFragment;
import com.quadevik.easyfilemanager.local.LocalFileRequest;
import com.quadevik.easyfilemanager.operations.CommandManager;
import com.quadevik.easyfilemanager.permission.RootShell;
import com.quadevik.easyfilemanager.search.NameSearchTask;
import com.quadevik.easyfilemanager.search.SearchListener;
import com.quadevik.easyfilemanager.search.SearchTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：
 * 初始化本地/分类
 * 获得所有fragment的事件
 */
public class MainActivity extends FragmentActivity implements FragmentListener, SearchListener {

    private RelativeLayout      headerLayout;                                // 主面板
    private MainTitle           titleView;                                   // 标题
    TabsBar                     tabsBar;                                     // tab标签
    ViewPager                   viewPager;                                   // viewpager
    private PagerFragmentAdapter  pagerAdapter;                                // PagerAdapter
    private TabSelectionListener  tabListener;                                 // Tab改变时的监听
    private OnPageChangeListener  pageChangeListener;                          // Page改变的监听

    // 视图本地
    LocalFileFragment           localFragment;                               // 本地目录界面
    // 栏目 目录
    private CategoryFragment      categoryFragment;                            // 类型界面

    private RelativeLayout      secondPanel;                                 // 第二层面板
    // 粘贴
    private Button              pasteButton;                                 // 第一个按钮 粘贴
    // 取消
    private Button              cancelButton;                                // 第二个按钮 取消
    // 操作layout
    private View                listPanel;                                   // 操作面板
    View                        createButton;
    View                        searchButton;
    private View                refreshButton;
    private View                exitButton;
    // 底部状态栏
    private RelativeLayout      localPanel;                                  //底部状态栏layout
    private TextView            storageText;                                 // 显示存储空间
    private ProgressBar         storageProgress;                             // 当前进度

    /**
     * Created in onCreate before any view setup; the search callbacks and onBackPressed check it
     * for null and skip their messages or the two-press exit without it.
     */
    private Handler             handler;                                    // 主线程的handler

    /**
     * Shared CommandManager from getInstance; both fragments are registered on it in onCreate and
     * removed again in onDestroy.
     */
    CommandManager              manager;                                    // 命令管理器
    NameSearchTask              searchTask;                                 // 按名称搜索

    /**
     * Set by the fragment event handlers when an item is tapped, then read by the rename and
     * permission dialogs, which prefill or title themselves from it.
     */
    File                          selectedFile              = null;           // 当前选中的文件
    /**
     * Becomes 1 when a tap arrives as event 1 and 0 when it arrives as event 0; stays -1 until the
     * first tap.
     */
    int                          operationType             = -1;              // 操作类型
    /**
     * Reset to -1000, its starting value, whenever a new item is tapped.
     */
    int                          pendingRequest            = -1000;           // 待处理的请求
    /**
     * Cleared by the first back press to arm the exit; while it is false the next back press falls
     * through to the default behavior.
     */
    boolean                      backPressArmed            = true;            // 再按一次返回键退出

    private Dialog               secondActionDialog;                          // 第二组操作菜单
    private Dialog               actionDialog;                               // 操作菜单
    private Dialog               confirmDialog;                              // 确认对话框
    private Dialog               searchDialog;                                // 输入需要搜索的名字
    private Dialog               renameDialog;                               // 重命名对话框
    private Dialog               permissionDialog;                            // 权限对话框
    private Dialog               newFileDialog;                               // 新建对话框
    /**
     * Both progress dialogs are built on first use and then reused, so their dismiss methods leave
     * the fields set, unlike the other dialogs, which are set to null after dismissal.
     */
    private ProgressDialog       loadingDialog             = null;           // 读取目录
    ProgressDialog               progressDialog            = null;           // 粘贴文件
    /**
     * nameEdit and keywordEdit are replaced each time their dialog is shown, so listeners must
     * read the field after the dialog opens, not keep an earlier reference.
     */
    EditText                     nameEdit;                                            // 重命名的名字
    EditText                     keywordEdit;                                         // 要搜索的名称
    private EditText             newNameEdit;                                         // 创建新的文件名称
    // 权限checkbox
    CheckBox                     ownerReadBox              = null;           // 读写权限
    CheckBox                     ownerWriteBox             = null;
    CheckBox                     ownerExecuteBox           = null;
    CheckBox                     groupReadBox              = null;
    CheckBox                     groupWriteBox             = null;
    CheckBox                     groupExecuteBox           = null;
    CheckBox                     otherReadBox              = null;
    CheckBox                     otherWriteBox             = null;
    CheckBox                     otherExecuteBox           = null;

    /**
     * Three octal digits, owner then group then other, computed from the rwx strings each time the
     * permission dialog opens.
     */
    String                       permissionCode            = null;           // 数字形式的权限
    /**
     * Created lazily by initFragmentCallback as a MainMenuActions bound to this activity.
     */
    IntCallback                  eventListener;                               // 对事件进行回调
    private View.OnClickListener clickListener;                                // 菜单按钮的点击监听
    /**
     * Keyed by page position (0 local, 1 category), matching the adapter list order, so
     * getFragmentAt maps the pager's current item straight to a fragment; set to null in
     * onDestroy.
     */
    SparseArray                  fragments;                                   // 存放打开的Fragment的引用

    private MainMaskFrame        maskFrame                 = null;

    /**
     * False from onCreate on, true once onDestroy has called super.
     */
    boolean                      destroyed                 = false;           // Activity是否被销毁

    /** 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context appContext = getApplicationContext();
        setContentView(R.layout.main);
        destroyed = false;
        // The page and click listeners must exist before initViews, which attaches them to the
        // pager and buttons; in the other order the views would receive null listeners.
        initPageListener();                                                  // 设置viewpager 监听
        // 按钮的动作
        initClickListener();
        // handler
        initHandler();
        initViews();
        // Must follow initViews, which is where both fragments are created; earlier, the two
        // addListener calls would pass null.
        manager = CommandManager.getInstance(appContext);
        manager.addListener(localFragment);
        manager.addListener(categoryFragment);

        // start background service
        startBackgroundService();

        // Session timeout and send delay for StatService; onResume and onPause below report each
        // foreground period to it.
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(10);

        // Runs the root check only while the shared RootShell is not ready, so recreating the
        // activity does not repeat a finished check.
        if (!RootShell.getInstance().isReady()) {
            RootShell.getInstance().checkRoot();
        }
    }

    private void initHandler() {
        handler = new MessageHandler(this);
    }

    private void initClickListener() {
        clickListener = new MainButtonListener(this);
    }

    /** 
     * viewpager+fragments
     */
    private void initViews() {
        Context appContext = getApplicationContext();

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        titleView = (MainTitle) findViewById(R.id.title_view);
        tabsBar = (TabsBar) findViewById(R.id.tabs_bar);
        initTabListener();
        tabsBar.setTabListener(tabListener);

        // 先清理，再添加Tab显示
        tabsBar.clearTabs();
        List<String> tabs = new ArrayList<String>();
        Resources res = appContext.getResources();
        tabs.add(0, res.getString(R.string.tab_localindex));
        tabs.add(1, res.getString(R.string.tab_category));
        tabsBar.setTabs(tabs);
        // Tab 0 here and pager item 0 below are both selected, so the bar and the pager start on
        // the same page.
        tabsBar.selectTab(0, false);

        // 初始化 Viewpager中的Fragment
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user swipes to
        // the other one.
        viewPager.setOffscreenPageLimit(2);
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragments = new SparseArray();
        // 本地
        localFragment = (LocalFileFragment) Fragment.instantiate(appContext, LocalFileFragment.class.getName(), new Bundle());
        LocalFileRequest localRequest = new LocalFileRequest(appContext);
        localRequest.setFragment(localFragment);
        localFragment.setRequest(localRequest);
        // 分类
        categoryFragment = (CategoryFragment) Fragment.instantiate(appContext, CategoryFragment.class.getName(), new Bundle());
        CategoryController controller = new CategoryController(appContext);
        controller.setFragment(categoryFragment);
        categoryFragment.setController(controller);

        // fragment放在arraylist和sparsearray中
        fragmentList.add(0, localFragment);
        fragmentList.add(1, categoryFragment);
        fragments.put(0, localFragment);
        fragments.put(1, categoryFragment);
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);

        secondPanel = (RelativeLayout) findViewById(R.id.second_layout);
        // 粘贴
        pasteButton = (Button) findViewById(R.id.menu_button_one);
        // Paste and cancel sit on the second panel, shown by
        // updatePanelVisibility(R.id.second_layout).
        pasteButton.setOnClickListener(new PasteClickListener(this));
        // 取消
        cancelButton = (Button) findViewById(R.id.menu_button_two);
        cancelButton.setOnClickListener(new ActionBarResetListener(this));

        listPanel = findViewById(R.id.operation_panel);
        createButton = findViewById(R.id.action_create_file);
        // The four action buttons all share clickListener, built earlier in initClickListener.
        createButton.setOnClickListener(clickListener);

        searchButton = findViewById(R.id.action_new_folder);
        searchButton.setOnClickListener(clickListener);

        refreshButton = findViewById(R.id.action_clear_selection);
        refreshButton.setOnClickListener(clickListener);

        exitButton = findViewById(R.id.action_exit);
        exitButton.setOnClickListener(clickListener);

        localPanel = (RelativeLayout) findViewById(R.id.local_layout);
        // 存储空间
        storageText = (TextView) findViewById(R.id.storage_text);
        // 当前比率
        storageProgress = (ProgressBar) findViewById(R.id.storage_progressbar);

        // maskFrame
        maskFrame = (MainMaskFrame) findViewById(R.id.main_mask);
    }

    /** 初始化Tabs的监听事件 */
    private void initTabListener() {
        tabListener = new TabSelectListener(this);
    }

    private void initPageListener() {
        pageChangeListener = new PageChangeListener(this);
    }

    /**
     * 显示确认对话框
     */
    final void showConfirmDialog(String title, String message, DialogInterface.OnClickListener confirmListener,
                                 DialogInterface.OnClickListener cancelListener) {
        // Each call builds a new dialog and overwrites confirmDialog, so dismissConfirmDialog only
        // reaches the most recent one.
        confirmDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.option_menu_confirm, confirmListener)
            .setNegativeButton(R.string.option_menu_cancel, cancelListener).create();
        // initShowListener creates the shared show listener on first use, so it must run before
        // setOnShowListener; every show method here keeps that order.
        initShowListener();
        confirmDialog.setOnShowListener(showListener);
        confirmDialog.show();
    }

    /**
     * 显示提示对话框
     * 带有标题，内容
     */
    final void showPromptDialog() {
        Resources res = getApplicationContext().getResources();
        // The exit prompt goes through showConfirmDialog, so it also becomes confirmDialog and a
        // back press while it shows dismisses it.
        showConfirmDialog(res.getString(R.string.prompt_dialog_title), res.getString(R.string.prompt_exit_content),
            new ExitConfirmListener(this), new ExitCancelListener(this));
    }

    /** 隐藏确认对话框 */
    final void dismissConfirmDialog() {
        // The field is cleared only when the dialog was showing; one already closed by its own
        // buttons stays referenced until the next show call replaces it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /** 显示加载中对话框 */
    private void showLoadingDialog() {
        // Built once; later calls only show it again if hidden, so repeated begin-loading events
        // never stack spinners.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so the spinner closes only through dismissLoadingDialog, reached
            // from a fragment event with operation 2.
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getApplicationContext().getResources().getString(R.string.loading_message));
            initShowListener();
            loadingDialog.setOnShowListener(showListener);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** 隐藏加载中对话框 */
    private void dismissLoadingDialog() {
        // The dialog object is kept after dismissal so the next showLoadingDialog reuses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    final void showProgressDialog() {
        // Reused across copies. An outside touch cannot cancel it, and every dismissal runs
        // StopSearchOnDismissListener.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.progress_copy_message));
            progressDialog.setTitle(R.string.progress_copy_message);
            progressDialog.setOnDismissListener(new StopSearchOnDismissListener(this));
            initShowListener();
            progressDialog.setOnShowListener(showListener);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * keywordEdit is replaced on every call, so the listeners must read the text from the current
     * field.
     */
    final void showInputDialog(DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // 自定义弹出窗体
        // 使用Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 自定义窗体内容
        keywordEdit = new EditText(getApplicationContext());
        // 获取资源文件
        Resources resources = getResources();
        // 设置文字颜色
        keywordEdit.setTextColor(resources.getColor(R.color.black));
        // 设置单行显示
        keywordEdit.setSingleLine();
        // The current fragment's title becomes the dialog message; it is null while no page is
        // attached yet.
        BaseFragment fragment = getCurrentFragment();
        String path = fragment != null ? fragment.getTitle() : null;
        searchDialog = builder.setTitle(R.string.search_prompt_enter_name).setMessage(path).setView(keywordEdit)
            .setPositiveButton(R.string.search_option_menu_confirm, confirmListener)
            .setNegativeButton(R.string.search_option_menu_cancel, cancelListener).create();
        initShowListener();
        searchDialog.setOnShowListener(showListener);// 添加监听事件
        searchDialog.show();// 显示
    }

    final void dismissInputDialog() {
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
            searchDialog = null;
        }
    }

    final void showRenameDialog(String title, String message, DialogInterface.OnClickListener confirmListener,
                                DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        nameEdit = new EditText(getApplicationContext());
        Resources resources = getResources();
        nameEdit.setTextColor(resources.getColor(R.color.black));
        nameEdit.setSingleLine();
        // With a file selected the field is prefilled with its name and the cursor placed after
        // the last character, e.g. "a.txt" puts the cursor at 5.
        if (selectedFile != null) {
            String fileName = selectedFile.getName();
            nameEdit.setText(fileName);
            nameEdit.setSelection(fileName.length());
        }
        renameDialog = builder.setTitle(title).setMessage(message).setView(nameEdit)
            .setPositiveButton(R.string.option_menu_confirm, confirmListener)
            .setNegativeButton(R.string.option_menu_cancel, cancelListener).create();
        initShowListener();
        renameDialog.setOnShowListener(showListener);
        renameDialog.show();
    }

    final void dismissRenameDialog() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
            renameDialog = null;
        }
    }

    /**
     * 展示权限
     */
    final void showPermissionDialog(String owner, String group, String other, DialogInterface.OnClickListener confirmListener,
                                    DialogInterface.OnClickListener cancelListener) {
        // Does nothing when no file is selected. owner, group and other must each hold at least
        // three characters in r, w, x order; a shorter string throws
        // StringIndexOutOfBoundsException from charAt.
        if (selectedFile != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.local_permission_dialog, null);
            permissionDialog = builder.setTitle(selectedFile.getName()).setView(view)
                .setPositiveButton(R.string.option_menu_confirm, confirmListener)
                .setNegativeButton(R.string.option_menu_cancel, cancelListener).create();
            ownerReadBox = (CheckBox) view.findViewById(R.id.owner_read);
            ownerWriteBox = (CheckBox) view.findViewById(R.id.owner_write);
            ownerExecuteBox = (CheckBox) view.findViewById(R.id.owner_execute);
            groupReadBox = (CheckBox) view.findViewById(R.id.group_read);
            groupWriteBox = (CheckBox) view.findViewById(R.id.group_write);
            groupExecuteBox = (CheckBox) view.findViewById(R.id.group_execute);
            otherReadBox = (CheckBox) view.findViewById(R.id.other_read);
            otherWriteBox = (CheckBox) view.findViewById(R.id.other_write);
            otherExecuteBox = (CheckBox) view.findViewById(R.id.other_execute);
            // 下面对权限进行分割
            int ownerPermission = 0;
            // Any character other than '-' counts as set, and each set position adds its octal
            // weight: read 4, write 2, execute 1.
            if (owner.charAt(0) != '-') {
                ownerReadBox.setChecked(true);
                ownerPermission += 4;
            }
            if (owner.charAt(1) != '-') {
                ownerWriteBox.setChecked(true);
                ownerPermission += 2;
            }
            if (owner.charAt(2) != '-') {
                ownerExecuteBox.setChecked(true);
                ownerPermission += 1;
            }
            int groupPermission = 0;
            if (group.charAt(0) != '-') {
                groupReadBox.setChecked(true);
                groupPermission += 4;
            }
            if (group.charAt(1) != '-') {
                groupWriteBox.setChecked(true);
                groupPermission += 2;
            }
            if (group.charAt(2) != '-') {
                groupExecuteBox.setChecked(true);
                groupPermission += 1;
            }
            int otherPermission = 0;
            if (other.charAt(0) != '-') {
                otherReadBox.setChecked(true);
                otherPermission += 4;
            }
            if (other.charAt(1) != '-') {
                otherWriteBox.setChecked(true);
                otherPermission += 2;
            }
            if (other.charAt(2) != '-') {
                otherExecuteBox.setChecked(true);
                otherPermission += 1;
            }
            // The three digits are concatenated as text, so "rw-", "r--", "r--" give 6, 4 and 4
            // and the code "644".
            permissionCode = String.valueOf(ownerPermission) + String.valueOf(groupPermission) + String.valueOf(otherPermission);
            initShowListener();
            permissionDialog.setOnShowListener(showListener);
            permissionDialog.show();
        }
    }

    final void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * newNameEdit is replaced on each call and read back by createNewItem.
     */
    void showNewFileDialog(String title, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Resources res = getResources();
        newNameEdit = new EditText(getApplicationContext());
        newNameEdit.setTextColor(res.getColor(R.color.black));
        newNameEdit.setSingleLine();
        newFileDialog = builder.setTitle(title).setView(newNameEdit)
            .setPositiveButton(R.string.create_folder_create_message, confirmListener)
            .setNegativeButton(R.string.create_folder_cancel_message, cancelListener).create();
        initShowListener();
        newFileDialog.setOnShowListener(showListener);
        newFileDialog.show();
    }

    private void dismissNewFileDialog() {
        if (newFileDialog != null && newFileDialog.isShowing()) {
            newFileDialog.dismiss();
            newFileDialog = null;
        }
    }

    /**
     * 操作菜单
     */
    private void showFileActionDialog(String title, boolean singleSelected, boolean ready) {
        // Menu items come from R.array.operation_menu and each choice goes to MenuChoiceListener.
        actionDialog = new AlertDialog.Builder(this).setTitle(title)
            .setItems(R.array.operation_menu, new MenuChoiceListener(this)).create();
        initShowListener();
        actionDialog.setOnShowListener(showListener);
        actionDialog.show();
    }

    final void dismissFileActionDialog() {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    /**
     * 第二组操作菜单
     */
    private void showFolderActionDialog(String title, boolean singleSelected, boolean ready) {
        // The second menu reads R.array.dir_operation_menu and routes choices to
        // FolderMenuChoiceListener.
        secondActionDialog = new AlertDialog.Builder(this).setTitle(title)
            .setItems(R.array.dir_operation_menu, new FolderMenuChoiceListener(this)).create();
        initShowListener();
        secondActionDialog.setOnShowListener(showListener);
        secondActionDialog.show();
    }

    final void dismissFolderActionDialog() {
        if (secondActionDialog != null && secondActionDialog.isShowing()) {
            secondActionDialog.dismiss();
            secondActionDialog = null;
        }
    }

    /**
     * One DialogThemeListener serves every dialog of this activity and is created by whichever
     * show call comes first.
     */
    private void initShowListener() {
        if (showListener == null) {
            showListener = new DialogThemeListener(this);
        }
    }

    private DialogInterface.OnShowListener showListener;

    /**
     * For a known id shows exactly one of the three bottom panels and hides the other two; any
     * other id changes nothing. Each panel is null-checked, so calls before initViews do nothing.
     */
    void updatePanelVisibility(int id) {
        switch (id) {
            case R.id.second_layout:
                if (secondPanel != null) {
                    secondPanel.setVisibility(View.VISIBLE);
                }
                if (listPanel != null) {
                    listPanel.setVisibility(View.GONE);
                }
                if (localPanel != null) {
                    localPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.operation_panel:
                if (secondPanel != null) {
                    secondPanel.setVisibility(View.GONE);
                }
                if (listPanel != null) {
                    listPanel.setVisibility(View.VISIBLE);
                }
                if (localPanel != null) {
                    localPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.local_layout:
                if (secondPanel != null) {
                    secondPanel.setVisibility(View.GONE);
                }
                if (listPanel != null) {
                    listPanel.setVisibility(View.GONE);
                }
                if (localPanel != null) {
                    localPanel.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 更新存储信息
     */
    final void updateStorageInfo() {
        if (storageText != null) {// 外部总共存储空间
            // Reads block size and counts for the external storage path and turns bytes into GiB
            // by dividing by 1024 three times.
            StatFs fs = new StatFs(StoragePaths.EXTERNAL_STORAGE_PATH);
            long blockSize = fs.getBlockSize();
            long totalCount = fs.getBlockCount();
            long availCount = fs.getAvailableBlocks();
            float total = (totalCount * blockSize) / 1024f / 1024f / 1024f;
            float avail = (blockSize * availCount) / 1024f / 1024f / 1024f;
            String message = getString(R.string.free_space_message);
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(1);
            // The format string takes free space then total, each with at most one fraction digit,
            // e.g. 12.34 shows as 12.3.
            String result = String.format(message, nf.format(avail), nf.format(total));
            storageText.setText(result);
            // Free share as a whole percent, truncated toward zero: 8 GiB free of 32 GiB gives 25.
            int proportion = (int) (avail * 100 / total);// 换算成百分比
            storageProgress.setProgress(proportion);
        }
    }

    final BaseFragment getCurrentFragment() {
        // Returns null while the pager is unset or has no child views yet, so callers must check
        // the result.
        return viewPager != null && viewPager.getChildCount() != 0 ? getFragmentAt(viewPager.getCurrentItem()) : null;
    }

    final int getCurrentPosition() {
        // -1 means no pager exists.
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    private BaseFragment getFragmentAt(int position) {
        // The position is used directly as the SparseArray key; after onDestroy the array is null
        // and this returns null.
        return fragments != null ? (BaseFragment) fragments.get(position) : null;
    }

    /**
     * 初始化菜单事件回调
     */
    final void initFragmentCallback() {
        // Lazy, so repeated calls keep the same MainMenuActions instance.
        if (eventListener == null) {
            eventListener = new MainMenuActions(this);
        }
    }
    
   /**
    * 事件分发
    */
    @Override
    public void onEvent(int event, int operation, int position, int sortType, int permission, Object data, Object request) {
        // Event 1 goes to handleFileEvent and event 0 to handleFolderEvent; any other event value
        // is ignored.
        switch (event) {
            case 1:
                handleFileEvent(operation, position, sortType, permission, data, request);
                break;
            case 0:
                handleFolderEvent(operation, position, sortType, permission, data, request);
                break;
        }
    }

    // 处理文件事件
    private void handleFileEvent(int operation, int position, int sortType, int permission, Object data, Object request) {
        // Operation 0 with a File payload records it and opens the second menu with operationType
        // 1; a non-File payload does nothing. Operations 1 and 2 show and hide the loading
        // spinner; others are ignored.
        switch (operation) {
            case 0:
                if (data != null && data instanceof File) {
                    File file = (File) data;
                    selectedFile = file;
                    pendingRequest = -1000;
                    operationType = 1;
                    showFolderActionDialog(file.getName(), file.isDirectory(), RootShell.getInstance().isReady());
                }
                break;
            case 1:
                showLoadingDialog();
                break;
            case 2:
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    // 处理文件夹事件
    private void handleFolderEvent(int operation, int position, int sortType, int permission, Object data, Object request) {
        // Mirrors handleFileEvent, except operation 0 opens the first menu with operationType 0,
        // and operation 3 reloads the category page.
        switch (operation) {
            case 0:
                if (data != null && data instanceof File) {
                    File file = (File) data;
                    selectedFile = file;
                    pendingRequest = -1000;
                    operationType = 0;
                    showFileActionDialog(file.getName(), file.isDirectory(), RootShell.getInstance().isReady());
                }
                break;
            case 1:
                showLoadingDialog();
                break;
            case 2:
                dismissLoadingDialog();
                break;
            case 3:
                if (categoryFragment != null) {
                    categoryFragment.reload();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open confirm dialog, including the exit prompt, consumes the press by being
        // dismissed.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        } else {
            if (viewPager != null) {
                BaseFragment fragment = getCurrentFragment();
                // An active current fragment swallows the press here, so neither the exit toast
                // nor the default back handling runs.
                if (fragment != null && fragment.isActive()) {
                    return;
                }
            }
            // The first press clears the flag, shows a toast and posts BackPressRearmRunnable to run
            // 2000 ms later. With the flag already cleared, or with no handler, back goes straight to
            // the default behavior.
            if (backPressArmed && handler != null) {
                backPressArmed = false;
                Toast.makeText(this, R.string.exit_message, Toast.LENGTH_SHORT).show();
                handler.postDelayed(new BackPressRearmRunnable(this), 2000);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Undoes the two addListener calls made in onCreate.
        if (manager != null) {
            manager.removeListener(localFragment);
            manager.removeListener(categoryFragment);
        }
        if (fragments != null) {
            int count = fragments.size();
            // The loop index is used as the key, which lines up because the keys are exactly 0 and
            // 1.
            for (int i = 0; i < count; i++) {
                BaseFragment fragment = (BaseFragment) fragments.get(i);
                if (fragment != null) {
                    fragment.stop();
                }
            }
            fragments.clear();
            fragments = null;
        }
    }

    public void createNewItem(boolean isFolder) {
        // The dialog is closed first, but newNameEdit still holds its field, so the text can be
        // read after dismissal.
        dismissNewFileDialog();
        if (newNameEdit != null) {
            String name = newNameEdit.getText().toString();
            // An empty name only shows a toast; nothing is posted.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getApplicationContext(), R.string.error_name_empty, Toast.LENGTH_SHORT).show();
            } else {
                BaseFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    Dispatcher dispatcher = fragment.getDispatcher();
                    if (dispatcher != null) {
                        Bundle data = new Bundle();
                        data.putBoolean("key_localrequest_isdirectory", isFolder);
                        data.putString("key_localrequest_newfilename", name);
                        // The request goes to the current page's Dispatcher; with no current
                        // fragment or no dispatcher nothing is posted.
                        dispatcher.postTask(-2, -1, data);
                    }

                }
            }
        }
    }

    @Override
    public void onStarted(SearchTask task) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 2000;
            msg.obj = task;
            msg.sendToTarget();
        }
    }

    @Override
    public void onFinished(SearchTask task) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 2002;
            msg.obj = task;
            msg.sendToTarget();
        }
    }

    @Override
    public void onProgress(SearchTask task) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 2001;
            msg.obj = task;
            msg.sendToTarget();
        }
    }

    /**
     * Explicit intent for MainService, started from onCreate; stopBackgroundService builds the
     * same intent to stop it.
     */
    public void startBackgroundService() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainService.class);
        startService(intent);
    }

    public void stopBackgroundService() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainService.class);
        stopService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause so each foreground period is reported.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
